package org.apache.nifi.gpfdist.metadata;

/**
 * What a record processor reports when its loading ends.
 */
public interface RecordProcessorLoadingResult {
}
