/*
 * Reads the generated descriptor of the flowfile service proto and checks its file name, its
 * package, the request and reply message fields, the response code values and the Send method's
 * types.
 */
package org.apache.nifi.processors.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.MethodDescriptor;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class FFSProtoTest {

    private static String fields(final Descriptor message) {
        // Each field becomes number:name:type, joined by commas in descriptor order, such as
        // 1:id:INT64 for the first request field.
        return message.getFields().stream().map(f -> f.getNumber() + ":" + f.getName() + ":" + f.getType()).collect(Collectors.joining(","));
    }

    @Test
    void descriptorHoldsTheMessagesFieldsAndService() {
        final FileDescriptor descriptor = FFSProto.getDescriptor();
        assertEquals("flowfile_service.proto", descriptor.getName());
        assertEquals("org.apache.nifi.processors.grpc", descriptor.getPackage());

        final Descriptor request = descriptor.findMessageTypeByName("FlowFileRequest");
        // content uses field number 15, so the numbers skip 3 to 14; attributes shows as MESSAGE
        // because a protobuf map field is a repeated entry message.
        assertEquals("1:id:INT64,2:attributes:MESSAGE,15:content:BYTES", fields(request));
        final FieldDescriptor attributes = request.findFieldByName("attributes");
        assertTrue(attributes.isMapField());

        final Descriptor reply = descriptor.findMessageTypeByName("FlowFileReply");
        assertEquals("1:responseCode:ENUM,2:body:STRING", fields(reply));
        // Enum values are listed in declared order, so reordering them in the proto fails this
        // check.
        assertEquals(List.of("ERROR", "SUCCESS", "RETRY"), reply.findEnumTypeByName("ResponseCode").getValues().stream().map(v -> v.getName()).collect(Collectors.toList()));

        final MethodDescriptor send = descriptor.findServiceByName("FlowFileService").findMethodByName("Send");
        assertEquals(request, send.getInputType());
        assertEquals(reply, send.getOutputType());
    }
}
