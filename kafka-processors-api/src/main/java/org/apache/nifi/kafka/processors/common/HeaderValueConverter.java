package org.apache.nifi.kafka.processors.common;

/**
 * Implementations must accept a null value, since Kafka headers may carry no value.
 */
@FunctionalInterface
public interface HeaderValueConverter {
    /**
     * Converts a raw byte array into a string representation of the Kafka header value.
     * @param value  The raw value as a byte array. Can be {@code null}.
     * @return       The String representation of the Kafka header value.
     */
    String convert(byte[] value);
}
