/*
 * Stand-in for ByteRecord of the Kafka service API (org.apache.nifi.kafka.service.api.record), which
 * no registry serves: the consumer-agnostic record that RecordGroupingStrategy takes. No member
 * of it is called, so it declares none.
 */
package org.apache.nifi.kafka.service.api.record;

public interface ByteRecord {
}
