/*
 * Callback that receives a flow change event, wrapped with its channel position, plus the error
 * raised while handling it.
 */
package org.apache.nifi.designer.event.change;

import org.apache.nifi.designer.event.EventContainer;

public interface FlowChangeErrorHandler {
    void handleFlowChangeError(EventContainer<FlowChangeEvent> event, Throwable th);
}
