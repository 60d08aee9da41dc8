package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.AbstractFlowDesignerEvent;
import org.apache.nifi.designer.event.EventValidationResult;

/**
 * An abstract feedback event: an event from NiFi describing runtime feedback for an event that was
 * previously sent from the flow designer.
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

    /**
     * Each subclass returns a constant, so the type can be read back after deserialization without
     * being stored.
     */
    public abstract FeedbackEventType getEventType();

    /**
     * Kept so that a serialized eventType property can be bound on read without error; the value
     * is discarded because getEventType is fixed per subclass.
     */
    public void setEventType(final FeedbackEventType eventType) {
        // no-op; the event type is fixed by each subclass
    }

    /**
     * Final so every subclass gets the common checks; subclasses add their rules only through
     * validateAdditionalFields. Reasons go into a set, so a repeated message appears once. flowId
     * and objectId are not checked here; flowId is required only where a subclass asks for it.
     */
    @Override
    public final EventValidationResult validate() {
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

        // Called on every validation, even when common fields already failed, so the result lists
        // all problems at once.
        final EventValidationResult additionalFieldsResult = validateAdditionalFields();
        invalidReasons.addAll(additionalFieldsResult.getInvalidReasons());

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

    /**
     * @return validates the fields from the specific subclass of FeedbackEvent being validated
     */
    protected abstract EventValidationResult validateAdditionalFields();

    @Override
    protected boolean isBlank(final String value) {
        // Whitespace-only values count as blank, so " " fails a required check just like null.
        return value == null || value.trim().isEmpty();
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("[")
                .append("eventId=").append(getEventId())
                .append(", ").append("clusterId=").append(getClusterId())
                .append(", ").append("nodeId=").append(getNodeId())
                .append(", ").append("flowId=").append(getFlowId())
                .append(", ").append("objectId=").append(getObjectId())
                .append(", ").append("key=").append(getKey())
                .append("]")
                .toString();
    }
}
