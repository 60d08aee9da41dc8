/*
 * Holds the outcome of an event's validate() call: a valid flag and, when invalid, the set of
 * reasons. Instances come only from the static factories. The factories copy the given reasons
 * into a fresh HashSet, so duplicate reasons collapse into one.
 */
package org.apache.nifi.designer.event;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EventValidationResult {
    private final boolean valid;
    private final Set<String> invalidReasons = new HashSet<>();

    private EventValidationResult(final boolean valid, final Set<String> invalidReasons) {
        this.valid = valid;
        this.invalidReasons.addAll(invalidReasons);
    }

    private EventValidationResult(final boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }


    /**
     * Returns the object's own set rather than a copy; for valid results it is empty.
     */
    public Set<String> getInvalidReasons() {
        return invalidReasons;
    }

    /**
     * One shared instance answers every valid() call.
     */
    private static final EventValidationResult VALID_RESULT = new EventValidationResult(true);

    public static EventValidationResult valid() {
        return VALID_RESULT;
    }

    public static EventValidationResult invalid(final String reason) {
        return new EventValidationResult(false, Collections.singleton(reason));
    }

    public static EventValidationResult invalid(final Set<String> reasons) {
        return new EventValidationResult(false, reasons);
    }
}
