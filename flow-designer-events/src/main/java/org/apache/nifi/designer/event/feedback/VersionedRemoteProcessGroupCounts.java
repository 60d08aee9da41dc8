/*
 * A mutable bean holding a remote process group's id and its active and inactive remote port
 * counts, with no checks on any setter.
 */
package org.apache.nifi.designer.event.feedback;

/**
 * Counts for one remote process group.
 */
public class VersionedRemoteProcessGroupCounts {

    private String id;
    /**
     * Both counts start at zero and accept any int, including negative values.
     */
    private int activeRemotePortCount;
    private int inactiveRemotePortCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getActiveRemotePortCount() {
        return activeRemotePortCount;
    }

    public void setActiveRemotePortCount(int activeRemotePortCount) {
        this.activeRemotePortCount = activeRemotePortCount;
    }

    public int getInactiveRemotePortCount() {
        return inactiveRemotePortCount;
    }

    public void setInactiveRemotePortCount(int inactiveRemotePortCount) {
        this.inactiveRemotePortCount = inactiveRemotePortCount;
    }
}
