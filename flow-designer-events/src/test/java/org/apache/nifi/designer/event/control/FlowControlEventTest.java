/*
 * Checks validation and toString of flow control events: a complete created event, merged base and
 * subclass reasons, a refresh request without a flow id, and a deleted event that needs only three
 * ids.
 */
package org.apache.nifi.designer.event.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.apache.nifi.flow.VersionedProcessGroup;
import org.junit.jupiter.api.Test;

class FlowControlEventTest {

    @Test
    void createdEventIsValidAndPrintsItsFields() {
        final FlowCreatedEvent event = new FlowCreatedEvent();
        event.setEventId("event-1");
        event.setFlowId("flow-1");
        event.setClusterId("cluster-1");
        event.setFlowRevision(1L);
        event.setChangeChannel("changes");
        event.setOpsChannel("ops");
        event.setContent(new VersionedProcessGroup());
        assertTrue(event.validate().isValid());
        // eventType is printed without being set, and opsChannel and content are validated but
        // left out of the printed form.
        assertEquals("FlowCreatedEvent[eventId=event-1, flowId=flow-1, clusterId=cluster-1, eventType=FLOW_CREATED, flowRevision=1, "
                + "changeChannel=changes, changeChannelOffset=null]", event.toString());
    }

    @Test
    void reasonsOfBaseAndSubclassAreMerged() {
        final FlowCreatedEvent event = new FlowCreatedEvent();
        // A single space counts as blank, so clusterId is reported just as if it were null.
        event.setClusterId(" ");
        assertEquals(Set.of("eventId is required", "flowId is required", "clusterId is required", "flowRevision is required",
                "changeChannel is required", "opsChannel is required", "content is required"), event.validate().getInvalidReasons());
    }

    @Test
    void refreshRequestReportsAMissingFlowIdOnce() {
        final ProcessGroupRefreshRequestEvent event = new ProcessGroupRefreshRequestEvent();
        event.setEventId("event-1");
        event.setClusterId("cluster-1");
        // Reasons are compared as a set, so flowId is listed once however many checks report it.
        assertEquals(Set.of("flowId is required", "processGroupId is required"), event.validate().getInvalidReasons());

        final FlowDeletedEvent deleted = new FlowDeletedEvent();
        deleted.setEventId("event-2");
        deleted.setFlowId("flow-1");
        deleted.setClusterId("cluster-1");
        assertTrue(deleted.validate().isValid());
        // FLOW_DELETED is printed with no setter call, so the type comes from the class.
        assertEquals("FlowDeletedEvent[eventId=event-2, flowId=flow-1, clusterId=cluster-1, eventType=FLOW_DELETED]", deleted.toString());
    }
}
