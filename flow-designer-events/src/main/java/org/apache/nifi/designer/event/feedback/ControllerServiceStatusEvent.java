/*
 * Binds the generic status event to a single controller service status and reports the
 * CONTROLLER_SERVICE_STATUS type; its validation is inherited.
 */
package org.apache.nifi.designer.event.feedback;

/**
 * Individual controller service status.
 */
public class ControllerServiceStatusEvent extends StatusEvent<VersionedControllerServiceStatus> {

    @Override
    public FeedbackEventType getEventType() {
        return FeedbackEventType.CONTROLLER_SERVICE_STATUS;
    }

}
