package org.apache.nifi.designer.event.feedback;

/**
 * Status information for a single versioned controller service.
 *
 */
public class VersionedControllerServiceStatus {

    /**
     * A boxed Long, so the revision is null until set; callers that unbox it must check first.
     */
    private Long flowRevision;

    private String controllerServiceId;

    /**
     * No default state; it stays null until setState is called.
     */
    private ServiceState state;

    /**
     * The current revision of the local versioned flow that this status is from
     */
    public Long getFlowRevision() {
        return flowRevision;
    }

    public void setFlowRevision(Long flowRevision) {
        this.flowRevision = flowRevision;
    }

    /**
     * The id for the controller service
     */
    public String getControllerServiceId() {
        return controllerServiceId;
    }

    public void setControllerServiceId(String controllerServiceId) {
        this.controllerServiceId = controllerServiceId;
    }

    /**
     * The actual state of the controller service
     */
    public ServiceState getState() {
        return state;
    }

    public void setState(ServiceState state) {
        this.state = state;
    }

}
