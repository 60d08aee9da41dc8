/*
 * Contract for designer events: each has an id and can check its own required fields.
 */
package org.apache.nifi.designer.event;

public interface FlowDesignerEvent {
    String getEventId();
    EventValidationResult validate();
}
