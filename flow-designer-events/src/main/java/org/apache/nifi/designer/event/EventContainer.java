/*
 * Pairs an event with the name of the channel it was read from and its offset in that channel. All
 * three values are set once at construction and never change.
 */
package org.apache.nifi.designer.event;

import java.util.Objects;

public class EventContainer<T extends FlowDesignerEvent> {
    private final String channelName;
    private final String channelOffset;
    private final T event;

    public EventContainer(String channelName, String channelOffset, T event){

        // Each argument goes through requireNonNull, so a null channel name, offset or event
        // throws NullPointerException here.
        this.channelName = Objects.requireNonNull(channelName);
        this.channelOffset = Objects.requireNonNull(channelOffset);
        this.event = Objects.requireNonNull(event);
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelOffset() {
        return channelOffset;
    }

    public T getEvent() {
        return event;
    }
}
