package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.AbstractFlowDesignerEvent;
import org.apache.nifi.designer.event.EventValidationResult;

/**
 * An event from NiFi describing runtime feedback for an event that was previously sent from the flow designer.
 *
 */
public abstract class FeedbackEvent extends AbstractFlowDesignerEvent {

    private String clusterId;
    private String nodeId;

    /**
     * flowId and objectId are never checked by validate, so either may stay null on a valid event.
     */
    private String flowId;
    private String objectId;
    private String key;

    /**
     * @return the key that was provided in the FlowDesignerEvent
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return identifier of the flow that was used in the FlowDesignerEvent that generated the corresponding FeedbackEvent
     */
    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    /**
     * @return identifier of the cluster where this event originated
     */
    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * @return identifier of the node in the cluster where this event originated
     */
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return if the requests were target at a specific object, then the identifier of that object will be returned, otherwise null
     */
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public abstract FeedbackEventType getEventType();

    /**
     * Deliberately a no-op: the type comes only from each subclass's getEventType, so setting it,
     * for example during deserialization, changes nothing.
     */
    public void setEventType(FeedbackEventType feedbackEventType) {
        // override to keep event type immutable...
    }

    /**
     * @return validates the event fields that are common amongst all types of FeedbackEvents
     */
    @Override
    public final EventValidationResult validate() {
        // A set gathers every failing field instead of stopping at the first, and drops duplicate
        // messages from the subclass check.
        final Set<String> invalidReasons = new HashSet<>();

        if (isBlank(getEventId())) {
            invalidReasons.add("eventId is required");
        }
        if (isBlank(clusterId)) {
            invalidReasons.add("clusterId is required");
        }
        if (isBlank(nodeId)) {
            invalidReasons.add("nodeId is required");
        }
        if (isBlank(key)) {
            invalidReasons.add("key is required");
        }

        // add any reasons from the subclass fields
        final EventValidationResult additionalFieldsResult = validateAdditionalFields();
        invalidReasons.addAll(additionalFieldsResult.getInvalidReasons());

        // Valid only when no reasons were collected; otherwise all reasons are returned together.
        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

    /**
     * @return validates the fields from the specific subclass of FeedbackEvent being validated
     */
    protected abstract EventValidationResult validateAdditionalFields();

    /**
     * Whitespace-only strings count as blank, so " " fails the required-field checks just as null
     * does.
     */
    @Override
    protected boolean isBlank(String val) {
        return val == null || val.trim().isEmpty();
    }
}
