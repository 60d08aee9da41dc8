/*
 * Takes records one at a time and is ended either normally or with an error. Its loading result is
 * read through getResult.
 */
package org.apache.nifi.gpfdist.service;

import org.apache.nifi.gpfdist.metadata.RecordProcessorId;
import org.apache.nifi.gpfdist.metadata.RecordProcessorLoadingResult;
import org.apache.nifi.serialization.record.Record;

public interface RecordProcessor {
    RecordProcessorId getId();
    void process(Record record);
    void stop();
    void stopExceptionally(Throwable error);
    RecordProcessorLoadingResult getResult();
}
