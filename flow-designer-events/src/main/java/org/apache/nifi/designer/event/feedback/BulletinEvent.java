package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;

/**
 * A bulletin feedback event. This is distinct from other feedback events in that the bulletins must be contained
 * in a group by flow object and the flow id is required.
 */
public class BulletinEvent extends FeedbackEvent {

    /**
     * Required by validation along with a non-blank flow id; an event without a group is rejected
     * rather than treated as having no bulletins.
     */
    private BulletinGroup bulletinGroup;

    @Override
    public FeedbackEventType getEventType() {
        return FeedbackEventType.BULLETIN;
    }

    public BulletinGroup getBulletinGroup() {
        return bulletinGroup;
    }

    public void setBulletinGroup(BulletinGroup bulletinGroup) {
        this.bulletinGroup = bulletinGroup;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        final Set<String> invalidReasons = new HashSet<>();

        if (isBlank(getFlowId())) {
            invalidReasons.add("flowId is required");
        }

        if (bulletinGroup == null) {
            invalidReasons.add("bulletinGroup is required");
        }

        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }

}
