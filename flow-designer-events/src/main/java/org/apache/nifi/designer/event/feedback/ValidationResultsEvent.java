/*
 * Feedback event that carries the validation outcome of a process group.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;
import org.apache.nifi.designer.validation.ProcessGroupValidation;

/**
 * Feedback event for validation results of a flow. The process group validation and the flow id are required.
 */
public class ValidationResultsEvent extends FeedbackEvent {

    private ProcessGroupValidation processGroupValidation;

    @Override
    public FeedbackEventType getEventType() {
        return FeedbackEventType.VALIDATION_RESULTS;
    }

    public ProcessGroupValidation getProcessGroupValidation() {
        return processGroupValidation;
    }

    public void setProcessGroupValidation(ProcessGroupValidation processGroupValidation) {
        this.processGroupValidation = processGroupValidation;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        // FeedbackEvent.validate adds these reasons to its own. For example, a missing eventId
        // together with a null processGroupValidation gives two reasons in the invalid result. The
        // set removes duplicate messages but does not keep them in any order.
        final Set<String> invalidReasons = new HashSet<>();

        if (isBlank(getFlowId())) {
            invalidReasons.add("flowId is required");
        }

        if (processGroupValidation == null) {
            invalidReasons.add("processGroupValidation is required");
        }

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }
}
