/*
 * Runs one transfer query described by gpfdist metadata, returning either a plain future or a
 * CancellableQuery.
 */
package org.apache.nifi.gpfdist.service;

import java.util.concurrent.CompletableFuture;

import org.apache.nifi.gpfdist.metadata.GpfdistMetadata;

public interface TransferDataQueryExecutor {
    CompletableFuture<Void> execute(GpfdistMetadata metadata);
    CancellableQuery executeCancellable(GpfdistMetadata metadata);
}
