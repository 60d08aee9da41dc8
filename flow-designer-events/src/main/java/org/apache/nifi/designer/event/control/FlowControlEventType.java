/*
 * Kinds of control event that FlowControlEvent subclasses report through getEventType().
 */
package org.apache.nifi.designer.event.control;

public enum FlowControlEventType {
    FLOW_CREATED,
    FLOW_DELETED,
    REFRESH_REQUESTED,
    MANIFEST_REQUESTED
}
