/*
 * A plain bean for one remote port's id, name and running flag, with value equality so instances
 * can be compared or kept in hash-based collections.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.Objects;

/**
 * Status of one port of a remote process group; equal when id, name and running state are equal.
 */
public class RemotePortStatus {

    private String id;
    private String name;
    private boolean running;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof check lets a subclass instance compare equal to this one when the three
        // fields match.
        if (!(o instanceof RemotePortStatus)) {
            return false;
        }
        final RemotePortStatus other = (RemotePortStatus) o;
        return running == other.running && Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances share a hash.
        return Objects.hash(id, name, running);
    }
}
