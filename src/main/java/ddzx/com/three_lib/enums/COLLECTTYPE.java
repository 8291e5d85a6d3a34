package ddzx.com.three_lib.enums;

/**
 * Collect types sent as "type"/"collect_type" and read back from collected items.
 */
public enum COLLECTTYPE {
    COLLECT_TYPE_VIDEO(3),
    COLLECT_TYPE_VIDEO_ELSE(5),
    COLLECT_TYPE_ASK_QUESTION(6),
    COLLECT_TYPE_NORMAL_QUESTION(7);
    private int type;

    COLLECTTYPE(int type) {
        this.type = type;
    }

    /**
     * Send this value, not ordinal(): ordinal runs 0-3 while the types are 3, 5, 6 and 7.
     */
    public int getType() {
        return type;
    }
}
