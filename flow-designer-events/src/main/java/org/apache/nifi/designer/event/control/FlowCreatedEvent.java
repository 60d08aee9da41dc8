/*
 * Control event announcing a new flow. It carries the flow's starting revision, its initial
 * process group content and parameter contexts, a change channel name with an offset, and an ops
 * channel name. The base validate() checks the ids, and validateAdditionalFields() adds checks for
 * revision, both channel names and content. A missing field in either layer shows up in the same
 * result.
 */
package org.apache.nifi.designer.event.control;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;
import org.apache.nifi.flow.VersionedParameterContext;
import org.apache.nifi.flow.VersionedProcessGroup;

public class FlowCreatedEvent extends FlowControlEvent {
    private Long flowRevision;
    private String changeChannel;
    /**
     * Not validated, so it may stay null even though changeChannel is required; toString() then
     * prints it as null.
     */
    private String changeChannelOffset;
    private String opsChannel;
    private VersionedProcessGroup content;
    /**
     * Optional: neither null nor an empty list is rejected, and toString() leaves it out.
     */
    private List<VersionedParameterContext> parameterContexts;

    public Long getFlowRevision() {
        return flowRevision;
    }

    public void setFlowRevision(final Long flowRevision) {
        this.flowRevision = flowRevision;
    }

    public String getChangeChannel() {
        return changeChannel;
    }

    public void setChangeChannel(final String changeChannel) {
        this.changeChannel = changeChannel;
    }

    public String getChangeChannelOffset() {
        return changeChannelOffset;
    }

    public void setChangeChannelOffset(final String changeChannelOffset) {
        this.changeChannelOffset = changeChannelOffset;
    }

    public String getOpsChannel() {
        return opsChannel;
    }

    public void setOpsChannel(final String opsChannel) {
        this.opsChannel = opsChannel;
    }

    public VersionedProcessGroup getContent() {
        return content;
    }

    public void setContent(VersionedProcessGroup content) {
        this.content = content;
    }

    @Override
    public FlowControlEventType getEventType(){
        return FlowControlEventType.FLOW_CREATED;
    }

    public List<VersionedParameterContext> getParameterContexts() {
        return parameterContexts;
    }

    public void setParameterContexts(List<VersionedParameterContext> parameterContexts) {
        this.parameterContexts = parameterContexts;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        // Only this class's fields are checked here; the base validate() checks eventId, flowId
        // and clusterId and merges these reasons into its own.
        final Set<String> invalidReasons = new HashSet<>();

        if(flowRevision == null){
            invalidReasons.add("flowRevision is required");
        }

        // Channel names must be non-blank, while content and flowRevision need only be non-null.
        // For example, an opsChannel of " " with a null content gives two reasons.
        if(isBlank(changeChannel)){
            invalidReasons.add("changeChannel is required");
        }

        if(isBlank(opsChannel)){
            invalidReasons.add("opsChannel is required");
        }

        if(content == null){
            invalidReasons.add("content is required");
        }

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

    @Override
    public String toString() {
        // Prints the base ids plus revision and change channel details; opsChannel, content and
        // parameter contexts are omitted.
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
                .append("flowRevision=")
                .append(getFlowRevision())
                .append(", ")
                .append("changeChannel=")
                .append(getChangeChannel())
                .append(", ")
                .append("changeChannelOffset=")
                .append(getChangeChannelOffset())
                .append("]")
                .toString();
    }
}
