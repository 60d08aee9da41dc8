/*
 * Base for feedback events whose payload is a single status object of type T. Subclasses only fix
 * the event type and bind T.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;

/**
 * Base status feedback event.
 *
 * @param <T> type of status
 */
public abstract class StatusEvent<T> extends FeedbackEvent {

    private T status;

    public T getStatus() {
        return status;
    }

    public void setStatus(T status) {
        this.status = status;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        // Called from FeedbackEvent.validate. Only a null status is rejected; the fields inside
        // the status are not checked.
        final Set<String> invalidReasons = new HashSet<>();

        if (isBlank(getFlowId())) {
            invalidReasons.add("flowId is required");
        }

        if (status == null) {
            invalidReasons.add("status is required");
        }

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }
}
