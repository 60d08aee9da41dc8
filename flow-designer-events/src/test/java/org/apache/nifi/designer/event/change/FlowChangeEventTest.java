/*
 * Checks FlowChangeEvent validation and toString: a fully built event passes, a bare event reports
 * every required field, whitespace ids count as blank, and a batch count set to null is rejected.
 */
package org.apache.nifi.designer.event.change;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.apache.nifi.designer.event.EventValidationResult;
import org.apache.nifi.flow.ComponentType;
import org.apache.nifi.flow.VersionedProcessor;
import org.junit.jupiter.api.Test;

class FlowChangeEventTest {

    /**
     * Builds the event that the first test expects to be valid; the other tests start from it and
     * break one or two fields, so only those reasons appear.
     */
    private FlowChangeEvent<VersionedProcessor> event() {
        final VersionedProcessor processor = new VersionedProcessor();
        processor.setIdentifier("proc-1");
        final FlowChangeEvent<VersionedProcessor> event = new FlowChangeEvent<>();
        event.setEventId("event-1");
        event.setFlowId("flow-1");
        event.setFlowRevision(3L);
        event.setEventType(FlowChangeEventType.COMPONENT_ADDED);
        event.setComponentType(ComponentType.PROCESSOR);
        event.setComponentConfiguration(processor);
        event.setBatchId("batch-1");
        event.setSource(FlowChangeEvent.FlowChangeSource.NIFI);
        return event;
    }

    @Test
    void completeEventIsValidAndPrintsItsFields() {
        final FlowChangeEvent<VersionedProcessor> event = event();
        assertTrue(event.validate().isValid());
        // componentId is taken from the configuration's identifier, proc-1, and requestId prints
        // as null because it is never set and the event is still valid without it.
        assertEquals("FlowChangeEvent[eventId=event-1, flowId=flow-1, flowRevision=3, eventType=COMPONENT_ADDED, componentType=PROCESSOR, "
                + "componentId=proc-1, batchId=batch-1, source=NIFI, requestId=null]", event.toString());
    }

    @Test
    void emptyEventListsEveryRequiredField() {
        final EventValidationResult result = new FlowChangeEvent<VersionedProcessor>().validate();
        assertFalse(result.isValid());
        // batchCount is absent from these eight reasons, so a new event must start with a batch
        // count that passes.
        assertEquals(Set.of("eventId is required", "flowId is required", "revision is required", "eventType is required",
                "componentType is required", "componentConfiguration is required", "batchId is required", "source is required"),
                result.getInvalidReasons());
    }

    @Test
    void whitespaceIdsAreBlankButAnEmptyBatchIdPasses() {
        final FlowChangeEvent<VersionedProcessor> event = event();
        event.setEventId("  ");
        event.setFlowId("\t");
        event.setBatchId("");
        // The empty batchId is expected to pass while the whitespace ids fail, so batchId is held
        // to a looser check than the ids.
        assertEquals(Set.of("eventId is required", "flowId is required"), event.validate().getInvalidReasons());
    }

    @Test
    void batchCountExplicitlyNulledIsRequired() {
        final FlowChangeEvent<VersionedProcessor> event = event();
        event.setBatchCount(null);
        assertEquals(Set.of("batchCount is required"), event.validate().getInvalidReasons());
    }
}
