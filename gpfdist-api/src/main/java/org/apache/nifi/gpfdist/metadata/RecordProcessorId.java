package org.apache.nifi.gpfdist.metadata;

/**
 * Identifies a record processor.
 */
public interface RecordProcessorId {
}
