/*
 * Checks feedback events: a complete bulletin event validates and prints, base and subclass
 * reasons are merged, and a FlowBulletin copies a Bulletin's fields yet keeps its own id and
 * timestamp afterwards.
 */
package org.apache.nifi.designer.event.feedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.nifi.reporting.Bulletin;
import org.junit.jupiter.api.Test;

class FeedbackEventTest {

    @Test
    void bulletinEventIsValidAndPrintsItsFields() {
        final BulletinEvent event = new BulletinEvent();
        event.setEventId("event-1");
        event.setClusterId("cluster-1");
        event.setNodeId("node-1");
        event.setFlowId("flow-1");
        event.setKey("key-1");
        event.setBulletinGroup(new BulletinGroup());
        assertTrue(event.validate().isValid());
        // objectId is never set, yet the event is valid, since the common checks skip it.
        assertEquals("BulletinEvent[eventId=event-1, clusterId=cluster-1, nodeId=node-1, flowId=flow-1, objectId=null, key=key-1]", event.toString());
    }

    @Test
    void reasonsOfBaseAndSubclassAreMerged() {
        final ControllerServiceStatusEvent status = new ControllerServiceStatusEvent();
        status.setNodeId("   ");
        // The first four reasons come from the common checks, with the whitespace nodeId counted
        // as blank; flowId and status are added by this subclass.
        assertEquals(Set.of("eventId is required", "clusterId is required", "nodeId is required", "key is required",
                "flowId is required", "status is required"), status.validate().getInvalidReasons());

        final RuntimeManifestEvent manifest = new RuntimeManifestEvent();
        manifest.setEventId("event-1");
        manifest.setClusterId("cluster-1");
        manifest.setNodeId("node-1");
        manifest.setKey("key-1");
        // With every common field set and no flowId, only the manifest is reported, so this
        // subclass does not require flowId.
        assertEquals(Set.of("runtimeManifest is required"), manifest.validate().getInvalidReasons());
    }

    @Test
    void flowBulletinCopiesABulletinAndKeepsItsOwnIdAndTimestamp() {
        final Bulletin bulletin = new Bulletin(42L) { };
        bulletin.setMessage("disk full");
        bulletin.setLevel("ERROR");
        bulletin.setSourceId("proc-1");

        final FlowBulletin copy = new FlowBulletin(bulletin);
        assertEquals(42L, copy.getId());
        assertEquals(bulletin.getTimestamp(), copy.getTimestamp());
        assertEquals(List.of("disk full", "ERROR", "proc-1"), List.of(copy.getMessage(), copy.getLevel(), copy.getSourceId()));

        // Changing the copy's id and timestamp leaves the source bulletin's id at 42.
        copy.setId(7L);
        copy.setTimestamp(new Date(0));
        assertEquals(7L, copy.getId());
        assertEquals(new Date(0), copy.getTimestamp());
        assertEquals(42L, bulletin.getId());
    }
}
