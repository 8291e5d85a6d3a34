package ddzx.com.three_lib.enums;

/**
 * Kinds of wish collections: colleges (1) and majors (2).
 */
public enum COLLECTION_TYPE {
    COLLLECTION_COLLEGE(1),
    COLLLECTION_MAJOR(2);
    private int type;

    COLLECTION_TYPE(int type) {
        this.type = type;
    }

    /**
     * The number sent over the wire. ordinal() gives 0 and 1 instead and must not be used.
     */
    public int getType() {
        return type;
    }
}
