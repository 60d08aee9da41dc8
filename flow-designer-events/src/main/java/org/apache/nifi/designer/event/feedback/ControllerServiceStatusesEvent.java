package org.apache.nifi.designer.event.feedback;

/**
 * Event that contains many controller service statuses.
 */
public class ControllerServiceStatusesEvent extends StatusEvent<VersionedControllerServiceStatuses> {

    /**
     * Carries a set of statuses, unlike the single-status event, under its own type.
     */
    @Override
    public FeedbackEventType getEventType() {
        return FeedbackEventType.CONTROLLER_SERVICE_STATUSES;
    }
}
