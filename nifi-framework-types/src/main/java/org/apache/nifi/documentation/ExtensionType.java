/*
 * Lists three kinds of extension: processors, controller services and reporting tasks.
 */
package org.apache.nifi.documentation;

public enum ExtensionType {
    PROCESSOR,
    CONTROLLER_SERVICE,
    REPORTING_TASK
}
