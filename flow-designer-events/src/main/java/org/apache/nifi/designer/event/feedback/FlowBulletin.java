/*
 * A NiFi bulletin whose id and timestamp come from its own fields, which can be set after
 * construction, so a copy can be filled in field by field.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.Date;

import org.apache.nifi.reporting.Bulletin;

/**
 * A bulletin with a settable id and timestamp.
 */
public class FlowBulletin extends Bulletin {

    private long bulletinId;
    private Date bulletinTimestamp;

    public FlowBulletin() {
        // The 0L handed to the base constructor has no effect on getId, which reads bulletinId;
        // until setId is called the id is 0 and the timestamp is null.
        super(0L);
    }

    public FlowBulletin(Bulletin bulletin) {
        // The copy goes through the inherited setters plus the local setId and setTimestamp, so a
        // null bulletin throws NullPointerException at the first getter.
        this();
        setId(bulletin.getId());
        setCategory(bulletin.getCategory());
        setFlowFileUuid(bulletin.getFlowFileUuid());
        setGroupId(bulletin.getGroupId());
        setGroupName(bulletin.getGroupName());
        setGroupPath(bulletin.getGroupPath());
        setLevel(bulletin.getLevel());
        setMessage(bulletin.getMessage());
        setNodeAddress(bulletin.getNodeAddress());
        setSourceId(bulletin.getSourceId());
        setSourceName(bulletin.getSourceName());
        setSourceType(bulletin.getSourceType());
        setTimestamp(bulletin.getTimestamp());
    }

    @Override
    public long getId() {
        // Overridden so the value stored by setId wins over the id given to the base constructor.
        return bulletinId;
    }

    public void setId(final long id) {
        bulletinId = id;
    }

    public void setTimestamp(final Date timestamp) {
        this.bulletinTimestamp = timestamp;
    }

    @Override
    public Date getTimestamp() {
        return bulletinTimestamp;
    }

}
