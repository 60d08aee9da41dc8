/*
 * Per-group tallies of component states, port kinds and version-control states for one process
 * group, identified by id. Nested group counts and remote process group counts make the structure
 * a tree: each child is another instance, built and read by walking the collections. Nothing here
 * adds up the children's numbers into the parent, and the setters accept any int, including
 * negatives, without checks.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Counts for a process group.
 */
public class VersionedProcessGroupCounts {

    /**
     * Identifier of the group these numbers belong to. Nothing here ties it to processGroupId
     * elsewhere.
     */
    private String id;
    /**
     * Every count is a primitive int that defaults to 0, so a count that was never set reads the
     * same as a real zero.
     */
    private int localInputPortCount;
    private int localOutputPortCount;

    /**
     * The public port counts sit beside the local ones as separate values. Neither pair is derived
     * from the other.
     */
    private int publicInputPortCount;
    private int publicOutputPortCount;

    /**
     * The running, stopped, invalid and disabled counts are stored independently. Nothing enforces
     * that they add up to any total.
     */
    private int runningCount;
    private int stoppedCount;
    private int invalidCount;
    private int disabledCount;
    private int activeRemotePortCount;
    private int inactiveRemotePortCount;
    /**
     * The version-control counts are likewise set one by one. locallyModifiedAndStaleCount has its
     * own field rather than being computed from the locally modified and stale counts.
     */
    private int upToDateCount;
    private int locallyModifiedCount;
    private int staleCount;
    private int locallyModifiedAndStaleCount;
    private int syncFailureCount;

    /**
     * Both collections start as empty lists, and their getters return the live lists, so children
     * can be added in place. Passing null to a setter replaces the list, and callers that walk the
     * tree would then need to guard against null.
     */
    private Collection<VersionedProcessGroupCounts> processGroupCounts = new ArrayList<>();
    private Collection<VersionedRemoteProcessGroupCounts> remoteProcessGroupCounts = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLocalInputPortCount() {
        return localInputPortCount;
    }

    public void setLocalInputPortCount(int localInputPortCount) {
        this.localInputPortCount = localInputPortCount;
    }

    public int getLocalOutputPortCount() {
        return localOutputPortCount;
    }

    public void setLocalOutputPortCount(int localOutputPortCount) {
        this.localOutputPortCount = localOutputPortCount;
    }

    public int getPublicInputPortCount() {
        return publicInputPortCount;
    }

    public void setPublicInputPortCount(int publicInputPortCount) {
        this.publicInputPortCount = publicInputPortCount;
    }

    public int getPublicOutputPortCount() {
        return publicOutputPortCount;
    }

    public void setPublicOutputPortCount(int publicOutputPortCount) {
        this.publicOutputPortCount = publicOutputPortCount;
    }

    public int getRunningCount() {
        return runningCount;
    }

    public void setRunningCount(int runningCount) {
        this.runningCount = runningCount;
    }

    public int getStoppedCount() {
        return stoppedCount;
    }

    public void setStoppedCount(int stoppedCount) {
        this.stoppedCount = stoppedCount;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }

    public int getDisabledCount() {
        return disabledCount;
    }

    public void setDisabledCount(int disabledCount) {
        this.disabledCount = disabledCount;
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

    public int getUpToDateCount() {
        return upToDateCount;
    }

    public void setUpToDateCount(int upToDateCount) {
        this.upToDateCount = upToDateCount;
    }

    public int getLocallyModifiedCount() {
        return locallyModifiedCount;
    }

    public void setLocallyModifiedCount(int locallyModifiedCount) {
        this.locallyModifiedCount = locallyModifiedCount;
    }

    public int getStaleCount() {
        return staleCount;
    }

    public void setStaleCount(int staleCount) {
        this.staleCount = staleCount;
    }

    public int getLocallyModifiedAndStaleCount() {
        return locallyModifiedAndStaleCount;
    }

    public void setLocallyModifiedAndStaleCount(int locallyModifiedAndStaleCount) {
        this.locallyModifiedAndStaleCount = locallyModifiedAndStaleCount;
    }

    public int getSyncFailureCount() {
        return syncFailureCount;
    }

    public void setSyncFailureCount(int syncFailureCount) {
        this.syncFailureCount = syncFailureCount;
    }

    public Collection<VersionedProcessGroupCounts> getProcessGroupCounts() {
        return processGroupCounts;
    }

    public void setProcessGroupCounts(Collection<VersionedProcessGroupCounts> processGroupCounts) {
        this.processGroupCounts = processGroupCounts;
    }

    public Collection<VersionedRemoteProcessGroupCounts> getRemoteProcessGroupCounts() {
        return remoteProcessGroupCounts;
    }

    public void setRemoteProcessGroupCounts(Collection<VersionedRemoteProcessGroupCounts> remoteProcessGroupCounts) {
        this.remoteProcessGroupCounts = remoteProcessGroupCounts;
    }
}
