package com.wellerix.naaf.examples;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import org.apache.nifi.designer.event.EventContainer;
import org.apache.nifi.designer.event.EventValidationResult;
import org.apache.nifi.designer.event.FlowDesignerEvent;
import org.apache.nifi.designer.event.change.FlowChangeEvent;
import org.apache.nifi.flow.VersionedProcessor;

/**
 * Start of the flow-designer events library: reads one event from a JSON file, as a channel consumer
 * would, and prints its validation result and toString.
 * Arguments: the event type under org.apache.nifi.designer.event (e.g. control.FlowCreatedEvent) and the JSON file.
 */
public class EventsExample {

    public static void main(final String[] args) throws Exception {
        final ObjectMapper mapper = new ObjectMapper();
        final Class<?> type = Class.forName("org.apache.nifi.designer.event." + args[0]);
        // A change event carries a component; the example reads processors.
        final JavaType javaType = type == FlowChangeEvent.class
                ? mapper.getTypeFactory().constructParametricType(FlowChangeEvent.class, VersionedProcessor.class)
                : mapper.constructType(type);
        final FlowDesignerEvent event = mapper.readValue(new File(args[1]), javaType);
        final EventContainer<FlowDesignerEvent> container = new EventContainer<>(args[1], "0", event);

        final EventValidationResult result = container.getEvent().validate();
        System.out.println("valid: " + result.isValid() + (result.isValid() ? "" : " " + result.getInvalidReasons()));
        System.out.println(container.getEvent());
    }
}
