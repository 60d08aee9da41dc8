/*
 * Takes records for a load configured by GpfdistMetadata and ends it with finishLoad, which
 * returns a future LoadResult, or with abort. It also offers reset plus acquire and release marks
 * so that it can be reused.
 */
package org.apache.nifi.gpfdist.service;

import java.util.concurrent.CompletableFuture;

import org.apache.nifi.gpfdist.metadata.GpfdistMetadata;
import org.apache.nifi.serialization.record.Record;

public interface RecordSink {
    String getId();
    void beginLoad(GpfdistMetadata metadata);
    void load(Record record);
    boolean addRecordProcessor(RecordProcessor recordProcessor);
    CompletableFuture<LoadResult> finishLoad();
    void abort();
    void resetForReuse();
    void markAcquiredOrThrow();
    void markReleasedOrThrow();
}
