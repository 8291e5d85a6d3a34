/*
 * Pairs each constant with a fixed integer code, 3 to 5, read through getType.
 */
package net.teldato.mobile.enums;

public enum CollectType{
    COLLECT_TYPE_VIDEO(3),
    COLLECT_TYPE_ARTICAL(4),
    COLLECT_TYPE_VIDEO_ELSE(5);
    private int type;

    CollectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user.
     */
    public void setType(int type) {
        this.type = type;
    }
}
