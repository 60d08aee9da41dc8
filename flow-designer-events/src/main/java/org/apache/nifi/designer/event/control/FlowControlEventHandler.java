/*
 * Callback that consumes a flow control event together with the channel name and offset it arrived
 * on.
 */
package org.apache.nifi.designer.event.control;

import org.apache.nifi.designer.event.EventContainer;

public interface FlowControlEventHandler {
    void handleControlEvent(EventContainer<FlowControlEvent> event);
}
