/*
 * Pairs a NiFi ProcessGroupStatus with a flow revision and the group counts. It serves as the
 * payload of the process group status event, whose validation only checks that this object exists.
 */
package org.apache.nifi.designer.event.feedback;

import org.apache.nifi.controller.status.ProcessGroupStatus;

/**
 * Versioned ProcessGroupStatus for feedback communication.
 */
public class VersionedProcessGroupStatus {

    /**
     * A boxed Long, so an unset revision is null rather than 0.
     */
    private Long flowRevision;
    private ProcessGroupStatus status;
    private VersionedProcessGroupCounts counts;

    public Long getFlowRevision() {
        return flowRevision;
    }

    public void setFlowRevision(Long flowRevision) {
        this.flowRevision = flowRevision;
    }

    public ProcessGroupStatus getStatus() {
        return status;
    }

    public void setStatus(ProcessGroupStatus status) {
        this.status = status;
    }

    public VersionedProcessGroupCounts getCounts() {
        return counts;
    }

    public void setCounts(VersionedProcessGroupCounts counts) {
        this.counts = counts;
    }
}
