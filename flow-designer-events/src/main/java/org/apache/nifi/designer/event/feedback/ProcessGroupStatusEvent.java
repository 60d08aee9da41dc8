package org.apache.nifi.designer.event.feedback;

/**
 * Feedback event for status within a given group.
 */
public class ProcessGroupStatusEvent extends StatusEvent<VersionedProcessGroupStatus> {
    @Override
    public FeedbackEventType getEventType() {
        // Status type is VersionedProcessGroupStatus, checked for null by StatusEvent.
        return FeedbackEventType.PROCESS_GROUP_STATUS;
    }
}
