/*
 * Control event for removing a flow. It needs nothing beyond the base eventId, flowId and
 * clusterId, so validateAdditionalFields() returns the shared valid result and adds no reasons.
 */
package org.apache.nifi.designer.event.control;

import org.apache.nifi.designer.event.EventValidationResult;

public class FlowDeletedEvent extends FlowControlEvent {
    @Override
    public  FlowControlEventType getEventType(){
        return FlowControlEventType.FLOW_DELETED;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        return EventValidationResult.valid();
    }

    @Override
    public String toString() {
        // Output has the same format as the base class's toString().
        return new StringBuilder(this.getClass().getSimpleName())
                .append("[")
                .append("eventId=").append(getEventId())
                .append(", ")
                .append("flowId=").append(getFlowId())
                .append(", ")
                .append("clusterId=").append(getClusterId())
                .append(", ")
                .append("eventType=").append(getEventType().name())
                .append("]").toString();

    }
}
