/*
 * Describes one change to a versioned component inside a flow: which flow and revision, what kind
 * of change, which component type, the component's configuration and the batch it belongs to.
 * Setters fill the fields one by one. validate() then reports every missing required field at once
 * instead of stopping at the first. toString() reads several fields directly, so it is meant for
 * events that have passed validation.
 */
package org.apache.nifi.designer.event.change;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.AbstractFlowDesignerEvent;
import org.apache.nifi.designer.event.EventValidationResult;
import org.apache.nifi.flow.ComponentType;
import org.apache.nifi.flow.VersionedComponent;

/**
 * VC fixes the kind of versioned component carried as configuration; toString() prints its
 * identifier as componentId.
 */
public class FlowChangeEvent<VC extends VersionedComponent> extends AbstractFlowDesignerEvent {
    private String flowId;
    private Long flowRevision;
    /**
     * Unlike flowRevision, componentRevision is not required by validate(); the same holds for
     * clientId and lastModifier.
     */
    private Long componentRevision;

    private String clientId;

    private String lastModifier;

    private FlowChangeEventType eventType;
    private ComponentType componentType;
    private String batchId;

    /**
     * Origin of the change; validate() rejects an event whose source is null.
     */
    public enum FlowChangeSource {
        NIFI,
        EXTERNAL,
        EXTERNAL_POSTPROCESSING_NIFI
    }

    /**
     * The total number of changes submitted in the batch (including this change)
     */
    private Integer batchCount = 1;

    /**
     * Optional: validate() does not check it, and toString() prints it even when null.
     */
    private String requestId;

    private VC componentConfiguration;

    private FlowChangeSource source;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(final String flowId) {
        this.flowId = flowId;
    }

    public Long getFlowRevision() {
        return flowRevision;
    }

    public void setFlowRevision(final Long flowRevision) {
        this.flowRevision = flowRevision;
    }

    public FlowChangeSource getSource() {
        return source;
    }

    public void setSource(final FlowChangeSource source) {
        this.source = source;
    }

    public FlowChangeEventType getEventType() {
        return eventType;
    }

    public void setEventType(final FlowChangeEventType eventType) {
        this.eventType = eventType;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public void setComponentType(final ComponentType componentType) {
        this.componentType = componentType;
    }

    public VC getComponentConfiguration() {
        return componentConfiguration;
    }

    public void setComponentConfiguration(final VC componentConfiguration) {
        this.componentConfiguration = componentConfiguration;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(final String batchId) {
        this.batchId = batchId;
    }

    public Integer getBatchCount() {
        return batchCount;
    }

    /**
     * validate() rejects only null here, so no range is enforced; a count of 0 or a negative count
     * would pass.
     */
    public void setBatchCount(final Integer batchCount) {
        this.batchCount = batchCount;
    }

    public Long getComponentRevision() {
        return componentRevision;
    }

    public void setComponentRevision(final Long componentRevision) {
        this.componentRevision = componentRevision;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(final String lastModifier) {
        this.lastModifier = lastModifier;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    @Override
    public final EventValidationResult validate() {
        // Collects every failing check instead of returning early. For example, an event missing
        // both flowId and source returns an invalid result listing both reasons.
        final Set<String> invalidReasons = new HashSet<>();
        // eventId and flowId go through isBlank, while every later field is checked only for null,
        // so an empty batchId passes.
        if(isBlank(getEventId())){
            invalidReasons.add("eventId is required");
        }

        if(isBlank(flowId)){
            invalidReasons.add("flowId is required");
        }

        if(flowRevision == null){
            invalidReasons.add("revision is required");
        }

        if(eventType == null){
            invalidReasons.add("eventType is required");
        }

        if(componentType == null){
            invalidReasons.add("componentType is required");
        }

        if(componentConfiguration == null){
            invalidReasons.add("componentConfiguration is required");
        }

        // batchCount starts at 1, so this check fails only after setBatchCount(null).
        if(batchCount == null){
            invalidReasons.add("batchCount is required");
        }

        if(batchId == null){
            invalidReasons.add("batchId is required");
        }

        if(source == null){
            invalidReasons.add("source is required");
        }

        // An empty set maps to the shared valid instance; otherwise the reasons are copied into a
        // new invalid result.
        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

    @Override
    public String toString() {
        // Calls name() on eventType, componentType and source and getIdentifier() on
        // componentConfiguration without null checks, so call it on validated events. flowId,
        // batchId and requestId print as null when unset.
        return new StringBuilder("FlowChangeEvent[")
                .append("eventId=").append(getEventId())
                .append(", ")
                .append("flowId=").append(flowId)
                .append(", ")
                .append("flowRevision=").append(flowRevision)
                .append(", ")
                .append("eventType=").append(eventType.name())
                .append(", ")
                .append("componentType=").append(componentType.name())
                .append(", ")
                .append("componentId=").append(componentConfiguration.getIdentifier())
                .append(", ")
                .append("batchId=").append(batchId)
                .append(", ")
                .append("source=").append(source.name())
                .append(", ")
                .append("requestId=").append(requestId)
                .append("]")
                .toString();
    }
}
