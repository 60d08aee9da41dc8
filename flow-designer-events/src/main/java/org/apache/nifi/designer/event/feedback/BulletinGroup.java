/*
 * Pairs a process group id with the bulletins reported for it, as the payload of a bulletin event.
 * That event only checks that the group is present, not its id or its bulletins, which stay null
 * until set.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.Collection;

/**
 * Bulletins by group.
 */
public class BulletinGroup {
    private String processGroupId;
    private Collection<FlowBulletin> bulletins;

    public String getProcessGroupId() {
        return processGroupId;
    }

    public void setProcessGroupId(String processGroupId) {
        this.processGroupId = processGroupId;
    }

    public Collection<FlowBulletin> getBulletins() {
        return bulletins;
    }

    public void setBulletins(Collection<FlowBulletin> bulletins) {
        this.bulletins = bulletins;
    }
}
