package org.apache.nifi.gpfdist.metadata;

/**
 * Describes one gpfdist transfer; created by the metadata factories and handed to the query executors and record sinks.
 */
public interface GpfdistMetadata {
}
