/*
 * Base for control events that act on a whole flow within a cluster. validate() is final here: it
 * checks eventId, flowId and clusterId, then merges in the reasons from the subclass's
 * validateAdditionalFields(). All problems therefore come back in one result. Each subclass
 * supplies its fixed event type through getEventType().
 */
package org.apache.nifi.designer.event.control;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.AbstractFlowDesignerEvent;
import org.apache.nifi.designer.event.EventValidationResult;

public abstract class FlowControlEvent extends AbstractFlowDesignerEvent {
    private String flowId;
    private String clusterId;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(final String flowId) {
        this.flowId = flowId;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(final String clusterId) {
        this.clusterId = clusterId;
    }

    public abstract FlowControlEventType getEventType();
    /**
     * Ignores its argument; the event type always comes from the subclass's getEventType().
     */
    public void setEventType(final FlowControlEventType eventType){}

    @Override
    public final EventValidationResult validate() {
        final Set<String> invalidReasons = new HashSet<>();
        if(isBlank(getEventId())){
            invalidReasons.add("eventId is required");
        }

        if(isBlank(flowId)){
            invalidReasons.add("flowId is required");
        }

        if(isBlank(clusterId)){
            invalidReasons.add("clusterId is required");
        }

        // Runs even when the base checks have already failed. Because reasons go into a set, a
        // subclass repeating a base message adds it only once.
        final EventValidationResult additionalFieldsResult = validateAdditionalFields();
        invalidReasons.addAll(additionalFieldsResult.getInvalidReasons());

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

    protected abstract EventValidationResult validateAdditionalFields();

    /**
     * Null, empty and whitespace-only strings all count as blank; for example "  " fails the
     * clusterId check.
     */
    @Override
    protected boolean isBlank(final String value){
        return value == null || value.trim().isEmpty();
    }

    @Override
    public String toString() {
        return new StringBuilder(this.getClass().getSimpleName())
                .append("[")
                .append("eventId=").append(getEventId())
                .append(", ")
                .append("flowId=").append(flowId)
                .append(", ")
                .append("clusterId=").append(clusterId)
                .append(", ")
                .append("eventType=").append(getEventType().name())
                .append("]").toString();

    }
}
