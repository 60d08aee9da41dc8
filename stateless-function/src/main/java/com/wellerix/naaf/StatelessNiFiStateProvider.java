package com.wellerix.naaf;

import java.util.Map;

/**
 * Keeps the component states of a flow instance between calls, one map per scope.
 */
public interface StatelessNiFiStateProvider {

    /**
     * The scopes of component state, as the engine's Scope names them.
     */
    enum StateScope {
        LOCAL,
        CLUSTER
    }

    void storeState(String instanceId, StateScope scope, Map<String, String> state);

    /**
     * @return the stored state, or null when none was stored
     */
    Map<String, String> retrieveState(String instanceId, StateScope scope);
}
