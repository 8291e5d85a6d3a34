package net.teldato.mobile.enums;

/**
 * What is followed (type of a follow): college or major.
 */
public enum FocusType {
    /**
     * These string values are used as the follow's type, so keep them when editing.
     */
    FOCUS_TYPE_COLLEGE("1"),
    FOCUS_TYPE_MAJOR("2");
    private String type;

    FocusType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
