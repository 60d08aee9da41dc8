package org.apache.nifi.flow;

/**
 * The type of version control system that a flow is being versioned with
 */
public enum VersionControlSystemType {

    /**
     * Code branching on this enum must handle FLOW_DESIGNER as well as NIFI_REGISTRY.
     */
    NIFI_REGISTRY,
    FLOW_DESIGNER

}
