/*
 * Unchecked exception for flow change failures, so callers need not declare it; the second
 * constructor keeps an underlying cause.
 */
package org.apache.nifi.designer.event.change;

public class FlowChangeException extends RuntimeException {
    public FlowChangeException(String message){
        super(message);
    }

    public FlowChangeException(String message, Throwable cause){
        super(message, cause);
    }
}
