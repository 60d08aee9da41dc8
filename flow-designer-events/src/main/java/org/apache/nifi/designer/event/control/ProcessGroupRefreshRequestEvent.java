/*
 * Control event asking for one process group within a flow to be refreshed. The group is
 * identified by processGroupId on top of the base ids, and validation adds a non-blank check on it
 * to the base checks.
 */
package org.apache.nifi.designer.event.control;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;

public class ProcessGroupRefreshRequestEvent extends FlowControlEvent {
    private String processGroupId;

    @Override
    public FlowControlEventType getEventType(){
        return FlowControlEventType.REFRESH_REQUESTED;
    }

    public String getProcessGroupId() {
        return processGroupId;
    }

    public void setProcessGroupId(final String processGroupId) {
        this.processGroupId = processGroupId;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        final Set<String> invalidReasons = new HashSet<>();

        // For a null flowId the base validate() adds this same message too, and merging into a set
        // keeps one copy, so the final result lists it once.
        if(getFlowId() == null){
            invalidReasons.add("flowId is required");
        }

        if(isBlank(processGroupId)){
            invalidReasons.add("processGroupId is required");
        }

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

    @Override
    public String toString() {
        // Adds processGroupId to the base fields, printing null if it is unset.
        return new StringBuilder(this.getClass().getSimpleName())
                .append("[")
                .append("eventId=")
                .append(getEventId())
                .append(", ")
                .append("flowId=")
                .append(getFlowId())
                .append(", ")
                .append("clusterId=")
                .append(getClusterId())
                .append(", ")
                .append("eventType=")
                .append(getEventType().name())
                .append(", ")
                .append("processGroupId=")
                .append(getProcessGroupId())
                .append("]").toString();
    }
}
