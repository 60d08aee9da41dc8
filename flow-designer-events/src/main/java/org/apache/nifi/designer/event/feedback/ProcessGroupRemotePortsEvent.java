/*
 * Feedback event carrying the remote ports of one process group. The final validate method in
 * FeedbackEvent checks the common fields and then merges in the reasons from this class.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;

/**
 * Feedback event for remote ports within a given process group.
 */
public class ProcessGroupRemotePortsEvent extends FeedbackEvent {

    private ProcessGroupRemotePorts remotePorts;

    @Override
    public FeedbackEventType getEventType() {
        return FeedbackEventType.REMOTE_PORTS;
    }

    public ProcessGroupRemotePorts getRemotePorts() {
        return remotePorts;
    }

    public void setRemotePorts(ProcessGroupRemotePorts remotePorts) {
        this.remotePorts = remotePorts;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        // For example, a flowId of "  " with no remotePorts yields both reasons, because isBlank
        // trims the value first. An empty port list still passes, since only null is rejected.
        final Set<String> invalidReasons = new HashSet<>();

        if (isBlank(getFlowId())) {
            invalidReasons.add("flowId is required");
        }

        if (remotePorts == null) {
            invalidReasons.add("remotePorts is required");
        }

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

}
