/*
 * Builds and holds the protobuf descriptors for a request message (with a nested key/value entry
 * type) and a reply message, and pairs each message with a table of its field names for reflective
 * field access. A static initializer parses the encoded descriptor strings once, at class load. It
 * then looks up each message type by its position and builds that type's accessor table. The
 * results are package-wide static state; the registerAllExtensions methods add nothing.
 */
package org.apache.nifi.processors.grpc;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class FFSProto {
  /**
   * Private constructor blocks instances, since every member is static.
   */
  private FFSProto() {}
  /**
   * Empty body, so a call leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast picks the lite overload instead of recursing into this one; it always succeeds
    // because ExtensionRegistry extends ExtensionRegistryLite.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Set once in the static block below and never reassigned, like the other descriptor and table
   * fields here.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_AttributesEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_AttributesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_apache_nifi_processors_grpc_FlowFileReply_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_org_apache_nifi_processors_grpc_FlowFileReply_fieldAccessorTable;

  /**
   * Non-null once class initialization has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor split into concatenated pieces; the bytes must stay exact, since any
    // change alters or breaks the parse.
    java.lang.String[] descriptorData = {
      "\n\026flowfile_service.proto\022\037org.apache.nif" +
      "i.processors.grpc\"\267\001\n\017FlowFileRequest\022\n" +
      "\n\002id\030\001 \001(\003\022T\n\nattributes\030\002 \003(\0132@.org.ap" +
      "ache.nifi.processors.grpc.FlowFileReque" +
      "st.AttributesEntry\022\017\n\007content\030\017 \001(\f\0321\n\017" +
      "AttributesEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 " +
      "\001(\t:\0028\001\"\243\001\n\rFlowFileReply\022Q\n\014responseCo" +
      "de\030\001 \001(\0162;.org.apache.nifi.processors.gr" +
      "pc.FlowFileReply.ResponseCode\022\014\n\004body\030\002 " +
      "\001(\t\"1\n\014ResponseCode\022\t\n\005ERROR\020\000\022\013\n\007SUCCE" +
      "SS\020\001\022\t\n\005RETRY\020\0022}\n\017FlowFileService\022j\n\004Sen" +
      "d\0220.org.apache.nifi.processors.grpc.Flow" +
      "FileRequest\032..org.apache.nifi.processors" +
      ".grpc.FlowFileReply\"\000B3\n\037org.apache.nifi" +
      ".processors.grpcB\010FFSProtoP\001\242\002\003FFSb\006proto3"
    };
    // The empty dependency array means this descriptor refers to no other files; invalid data
    // makes class initialization fail.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Lookup is by position, so index 0 must match the request's place in the descriptor; the
    // reply is index 1.
    internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names must match the field order in the descriptor: three for the request.
    internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_descriptor,
        new java.lang.String[] { "Id", "Attributes", "Content", });
    // First nested type of the request, the map entry type with Key and Value fields.
    internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_AttributesEntry_descriptor =
      internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_descriptor.getNestedTypes().get(0);
    internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_AttributesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_org_apache_nifi_processors_grpc_FlowFileRequest_AttributesEntry_descriptor,
        new java.lang.String[] { "Key", "Value", });
    internal_static_org_apache_nifi_processors_grpc_FlowFileReply_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Two field names for the reply, in descriptor order.
    internal_static_org_apache_nifi_processors_grpc_FlowFileReply_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_org_apache_nifi_processors_grpc_FlowFileReply_descriptor,
        new java.lang.String[] { "ResponseCode", "Body", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
