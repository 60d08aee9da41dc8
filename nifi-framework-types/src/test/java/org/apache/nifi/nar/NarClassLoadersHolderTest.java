/*
 * Checks that NarClassLoadersHolder.getInstance gives one non-null object, the same when fetched
 * on another thread or fetched twice on the test thread.
 */
package org.apache.nifi.nar;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class NarClassLoadersHolderTest {

    @Test
    void everyCallerGetsTheOneSharedInstance() throws Exception {
        // Runs getInstance on the common pool, so it may race the call below.
        final CompletableFuture<NarClassLoaders> other = CompletableFuture.supplyAsync(NarClassLoadersHolder::getInstance);
        final NarClassLoaders instance = NarClassLoadersHolder.getInstance();
        assertNotNull(instance);
        assertSame(instance, other.get());
        assertSame(instance, NarClassLoadersHolder.getInstance());
    }
}
