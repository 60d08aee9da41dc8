/*
 * Holds registered processors, lends one to a caller through useProcessor, and gathers their
 * loading results; register reports acceptance as a boolean.
 */
package org.apache.nifi.gpfdist.service;

import java.util.Collection;
import java.util.function.Consumer;

import org.apache.nifi.gpfdist.metadata.RecordProcessorLoadingResult;

public interface RecordProcessorProvider {
    boolean register(RecordProcessor processor);
    void useProcessor(Consumer<RecordProcessor> useProcessor);
    void stop();
    void abort();
    void reset();

    Collection<RecordProcessorLoadingResult> getResult();
}
