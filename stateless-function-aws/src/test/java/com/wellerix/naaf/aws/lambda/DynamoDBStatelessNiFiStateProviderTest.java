/*
 * Shows that DynamoDBStatelessNiFiStateProvider keeps state per instance id and scope in its table
 * rather than in the object, by reading it back through a second provider against an
 * AwsStandInServer over a temporary folder.
 */
package com.wellerix.naaf.aws.lambda;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.wellerix.naaf.StatelessNiFiStateProvider.StateScope;
import com.wellerix.naaf.stubs.AwsStandInServer;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamoDBStatelessNiFiStateProviderTest {

    /**
     * Static so that BeforeAll and AfterAll share the one server used by every test in the class.
     */
    private static AwsStandInServer server;

    @BeforeAll
    static void start(@TempDir final Path dataFolder) throws Exception {
        server = AwsStandIn.start(dataFolder);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void createsItsTableThenStoresAndRetrievesStatePerInstanceAndScope() {
        // The stand-in reports the new table CREATING first, so construction waits until it is ACTIVE
        final DynamoDBStatelessNiFiStateProvider provider = new DynamoDBStatelessNiFiStateProvider();
        // Nothing is stored yet, so retrieval gives null rather than an empty map.
        assertNull(provider.retrieveState("instance-1", StateScope.LOCAL));

        provider.storeState("instance-1", StateScope.LOCAL, Map.of("component-1", "{\"version\":1}"));
        provider.storeState("instance-1", StateScope.CLUSTER, Map.of("component-2", "{\"version\":2}"));

        // A new provider holds no state of its own, so the reads below can only be served from the
        // table.
        final DynamoDBStatelessNiFiStateProvider restarted = new DynamoDBStatelessNiFiStateProvider();
        assertEquals(Map.of("component-1", "{\"version\":1}"), restarted.retrieveState("instance-1", StateScope.LOCAL));
        assertEquals(Map.of("component-2", "{\"version\":2}"), restarted.retrieveState("instance-1", StateScope.CLUSTER));
        // The instance id is part of the key, so instance-2 sees none of instance-1's state.
        assertNull(restarted.retrieveState("instance-2", StateScope.LOCAL));
    }
}
