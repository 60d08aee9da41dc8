package org.apache.nifi.designer.event;

/**
 * Base of every flow designer event: holds the event id and the blank check that validation uses.
 */
public abstract class AbstractFlowDesignerEvent implements FlowDesignerEvent {
    private String eventId;

    @Override
    public String getEventId() {
        return eventId;
    }

    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }

    /**
     * Null or whitespace-only values are blank.
     */
    protected boolean isBlank(final String value) {
        return value == null || value.trim().isEmpty();
    }
}
