/*
 * Pairs a running query's completion future with a way to cancel that query.
 */
package org.apache.nifi.gpfdist.service;

import java.util.concurrent.CompletableFuture;

public interface CancellableQuery {
    CompletableFuture<Void> future();
    void cancel();
}
