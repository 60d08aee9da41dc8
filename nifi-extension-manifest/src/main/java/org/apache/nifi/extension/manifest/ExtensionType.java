/*
 * Enumerates three NiFi extension kinds: processor, controller service, reporting task.
 */
package org.apache.nifi.extension.manifest;

public enum ExtensionType {

    PROCESSOR,
    CONTROLLER_SERVICE,
    REPORTING_TASK;

}
