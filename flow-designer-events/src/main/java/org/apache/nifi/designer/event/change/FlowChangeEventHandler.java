/*
 * Callback that consumes a flow change event along with the channel name and offset it arrived on.
 */
package org.apache.nifi.designer.event.change;

import org.apache.nifi.designer.event.EventContainer;

public interface FlowChangeEventHandler {
    void handleFlowChange(EventContainer<FlowChangeEvent> event);
}
