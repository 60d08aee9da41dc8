package org.apache.nifi.designer.event.feedback;

/**
 * The type of feedback event being sent from NiFi.
 *
 */
public enum FeedbackEventType {
    VALIDATION_RESULTS,
    PROCESS_GROUP_STATUS,
    CONTROLLER_SERVICE_STATUS,
    REMOTE_PORTS,
    BULLETIN,
    /**
     * RuntimeManifestEvent always reports this type from getEventType.
     */
    RUNTIME_MANIFEST
}
