package net.teldato.mobile.enums;

/**
 * Whose related articles are listed (PASS_TYPE): a college's or a major's.
 */
public enum RelateArticalType {
    /**
     * These string values are passed as PASS_TYPE, so keep them when editing.
     */
    RELATE_ARTICAL_TYPE_COLLGE("1"),
    RELATE_ARTICAL_TYPE_MAJOR("2");
    private String type;

    RelateArticalType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
