package org.apache.nifi.gpfdist.service;

/**
 * The outcome of a load that a record sink finishes.
 */
public interface LoadResult {
}
