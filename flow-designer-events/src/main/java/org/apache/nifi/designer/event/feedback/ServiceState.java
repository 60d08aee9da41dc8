/*
 * Lists the four controller service states, from DISABLED to ENABLED.
 */
package org.apache.nifi.designer.event.feedback;

public enum ServiceState {
    DISABLED,
    DISABLING,
    ENABLING,
    ENABLED
}
