package org.apache.nifi.designer.event.feedback;

import org.apache.nifi.designer.event.EventContainer;

/**
 * Handles feedback events.
 */
public interface FeedbackEventHandler {

    /**
     * Handles the specified feedback event.
     *
     * @param event the feedback event
     */
    void handleFeedback(EventContainer<FeedbackEvent> event);

}
