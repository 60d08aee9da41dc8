/*
 * Holds the input and output port statuses of one remote process group. These are nested in a list
 * under ProcessGroupRemotePorts.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

/**
 * Remote port status for an individual remote group.
 */
public class RemoteGroupPortStatus {

    private String remoteProcessGroupId;
    /**
     * Both sets start empty rather than null. Because they are hash sets, entries that are equal
     * by the equals and hashCode of RemotePortStatus collapse into one.
     */
    private Set<RemotePortStatus> inputPorts = new HashSet<>();
    private Set<RemotePortStatus> outputPorts = new HashSet<>();

    public String getRemoteProcessGroupId() {
        return remoteProcessGroupId;
    }

    public void setRemoteProcessGroupId(String remoteProcessGroupId) {
        this.remoteProcessGroupId = remoteProcessGroupId;
    }

    public Set<RemotePortStatus> getInputPorts() {
        return inputPorts;
    }

    public void setInputPorts(Set<RemotePortStatus> inputPorts) {
        this.inputPorts = inputPorts;
    }

    public Set<RemotePortStatus> getOutputPorts() {
        return outputPorts;
    }

    public void setOutputPorts(Set<RemotePortStatus> outputPorts) {
        this.outputPorts = outputPorts;
    }
}
