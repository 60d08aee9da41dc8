/*
 * Wraps a set of controller service statuses as the payload of the event that carries many
 * statuses.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.Set;

/**
 * Set of controller service statuses.
 */
public class VersionedControllerServiceStatuses {

    /**
     * Unlike the other holders, this set is not initialized, so it reads as null until set.
     */
    private Set<VersionedControllerServiceStatus> statuses;

    public Set<VersionedControllerServiceStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(Set<VersionedControllerServiceStatus> statuses) {
        this.statuses = statuses;
    }
}
