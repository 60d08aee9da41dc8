package org.apache.nifi.gpfdist.service;

/**
 * Determines index of current node.
 */
public interface NodeIndexService {
    /**
     * Unlike getNodeCount, this declares a checked exception that callers must handle.
     */
    int getNodeIndex() throws Exception;

    int getNodeCount();
}
