/*
 * Wraps the string identifier that ContextManager uses to look up and remove contexts.
 */
package org.apache.nifi.gpfdist.metadata;

public interface ContextId {
    String getId();
}
