package org.apache.nifi.kafka.processors.consumer.convert;

import java.io.IOException;
import java.util.Map;

import org.apache.nifi.kafka.service.api.record.ByteRecord;
import org.apache.nifi.processor.ProcessSession;
import org.apache.nifi.schema.access.SchemaNotFoundException;
import org.apache.nifi.serialization.record.Record;
import org.apache.nifi.serialization.record.RecordSchema;

/**
 * Implementations decide which group, and so which output FlowFile, each consumed record joins;
 * groups stay open across calls until they are finished.
 */
public interface RecordGroupingStrategy {
    /**
     * Adds a record to the group (or a new group if needed) that the strategy decides on
     * @param session the process session associated with the records being added
     * @param byteRecord the consumer-agnostic {@link ByteRecord} being added
     * @param record the record read from the consumed content
     * @param recordSchema the schema of the read record
     * @param attributes the FlowFile attributes of the target group
     * @param metadata the consumer record metadata
     * @throws IOException in case the record could not be written
     * @throws SchemaNotFoundException in case the schema for writing the record could not be found
     */
    void addRecord(ProcessSession session, ByteRecord byteRecord,
                              Record record, RecordSchema recordSchema,
                              Map<String, String> attributes,
                              Map<String, String> metadata)
            throws IOException, SchemaNotFoundException;

    /**
     * Call once after the last record has been added, so every open group is completed in the
     * given session; records added afterwards are not covered by this call.
     */
    void finishAllGroups(ProcessSession session);

}
