/*
 * A context exposes its identifier and can be closed once it is no longer needed.
 */
package org.apache.nifi.gpfdist.metadata;

public interface Context {
    ContextId getContextId();
    void close();
}
