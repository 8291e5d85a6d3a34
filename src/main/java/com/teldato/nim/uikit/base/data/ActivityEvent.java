package com.teldato.nim.uikit.base.data;

/**
 * EventBus event addressed to one screen by its simple class name (or to an endpoint name, as the
 * Weex pages do); the appointment fields are set when a page reports an appointment's new status.
 */
public class ActivityEvent {
    private String className;
    private int pageType;
    private int aptId;
    private int status;

    /**
     * Only className is set; pageType, aptId and status stay 0.
     */
    public ActivityEvent(String className) {
        this.className = className;
    }

    /**
     * Used when a page reports an appointment's new status.
     */
    public ActivityEvent(String className, int pageType, int aptId, int status) {
        this.className = className;
        this.pageType = pageType;
        this.aptId = aptId;
        this.status = status;
    }

    public String getClassName() {
        return className;
    }
}
