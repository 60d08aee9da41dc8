package org.apache.nifi.designer.event.feedback;

/**
 * Different feedback types: the type of feedback event being sent from NiFi.
 */
public enum FeedbackEventType {
    /**
     * Each constant is returned by exactly one shown event subclass.
     */
    VALIDATION_RESULTS,
    PROCESS_GROUP_STATUS,
    CONTROLLER_SERVICE_STATUS,
    CONTROLLER_SERVICE_STATUSES,
    REMOTE_PORTS,
    BULLETIN,
    /**
     * RuntimeManifestEvent always reports this type from getEventType.
     */
    RUNTIME_MANIFEST
}
