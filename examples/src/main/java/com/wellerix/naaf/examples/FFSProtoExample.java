/*
 * Prints the contents of the protobuf file descriptor that FFSProto exposes. Output covers its
 * name and package, each top-level message with its fields and nested enums, then each service
 * with its RPC signatures.
 */
package com.wellerix.naaf.examples;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;

import org.apache.nifi.processors.grpc.FFSProto;

/**
 * Start of FFSProto: prints the messages, fields and service of the flowfile_service.proto descriptor.
 */
public class FFSProtoExample {

    public static void main(final String[] args) {
        final FileDescriptor descriptor = FFSProto.getDescriptor();
        System.out.println(descriptor.getName() + " (package " + descriptor.getPackage() + ")");
        // getMessageTypes gives only top-level messages; nested ones, including the entry types
        // protobuf generates for map fields, are not listed.
        for (final Descriptor message : descriptor.getMessageTypes()) {
            System.out.println("message " + message.getName());
            // Each field prints as number, name and type; a map field shows as MESSAGE with "
            // (map)" appended.
            message.getFields().forEach(field -> System.out.printf("  %d %s %s%s%n", field.getNumber(), field.getName(), field.getType(),
                    field.isMapField() ? " (map)" : ""));
            message.getEnumTypes().forEach(type -> System.out.println("  enum " + type.getName() + " " + type.getValues()));
        }
        for (final ServiceDescriptor service : descriptor.getServices()) {
            System.out.println("service " + service.getName());
            // Input and output types print by their short names, without the package.
            service.getMethods().forEach(method -> System.out.printf("  rpc %s(%s) returns (%s)%n", method.getName(),
                    method.getInputType().getName(), method.getOutputType().getName()));
        }
    }
}
