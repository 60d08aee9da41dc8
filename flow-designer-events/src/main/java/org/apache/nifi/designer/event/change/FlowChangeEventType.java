/*
 * Kinds of flow change held in FlowChangeEvent's eventType, which validate() requires.
 */
package org.apache.nifi.designer.event.change;

public enum FlowChangeEventType {
    COMPONENT_ADDED,
    COMPONENT_MODIFIED,
    COMPONENT_REMOVED,
    PROCESS_GROUP_SYNC
}
