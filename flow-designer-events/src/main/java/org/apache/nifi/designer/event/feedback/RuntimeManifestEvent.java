/*
 * Carries a runtime manifest as a feedback event of the RUNTIME_MANIFEST type. Its extra
 * validation fails unless a manifest has been set.
 */
package org.apache.nifi.designer.event.feedback;

import java.util.HashSet;
import java.util.Set;

import org.apache.nifi.c2.protocol.component.api.RuntimeManifest;
import org.apache.nifi.designer.event.EventValidationResult;

public class RuntimeManifestEvent extends FeedbackEvent {

    private RuntimeManifest runtimeManifest;

    @Override
    public FeedbackEventType getEventType() {
        return FeedbackEventType.RUNTIME_MANIFEST;
    }

    public RuntimeManifest getRuntimeManifest() {
        return runtimeManifest;
    }

    public void setRuntimeManifest(RuntimeManifest runtimeManifest) {
        this.runtimeManifest = runtimeManifest;
    }

    @Override
    protected EventValidationResult validateAdditionalFields() {
        final Set<String> invalidReasons = new HashSet<>();
        if (runtimeManifest == null) {
            invalidReasons.add("runtimeManifest is required");
        }
        // An empty reason set yields a valid result. Otherwise the missing-manifest reason is
        // returned inside an invalid result.
        return invalidReasons.isEmpty() ? EventValidationResult.valid() : EventValidationResult.invalid(invalidReasons);
    }
}
