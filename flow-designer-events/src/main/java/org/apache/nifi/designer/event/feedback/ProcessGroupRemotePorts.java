/*
 * Lists the remote group port statuses found within one process group, and serves as the payload
 * of the remote ports event.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Remote ports.
 */
public class ProcessGroupRemotePorts {

    private String processGroupId;
    /**
     * Starts as an empty list, so a new instance returns an empty collection rather than null. The
     * getter hands back this same list, so callers can add to it directly.
     */
    private Collection<RemoteGroupPortStatus> remoteGroupPortStatus = new ArrayList<>();

    public String getProcessGroupId() {
        return processGroupId;
    }

    public void setProcessGroupId(String processGroupId) {
        this.processGroupId = processGroupId;
    }

    public Collection<RemoteGroupPortStatus> getRemoteGroupPortStatus() {
        return remoteGroupPortStatus;
    }

    public void setRemoteGroupPortStatus(Collection<RemoteGroupPortStatus> remoteGroupPortStatus) {
        this.remoteGroupPortStatus = remoteGroupPortStatus;
    }
}
