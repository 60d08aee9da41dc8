/*
 * Keeps contexts keyed by ContextId; get returns an Optional instead of null, so callers must
 * handle the case where no context matches.
 */
package org.apache.nifi.gpfdist.metadata;

import java.util.Optional;

public interface ContextManager<T extends Context> {
    Optional<T> get(ContextId contextId);
    void add(T context);
    void remove(ContextId contextId);
}
