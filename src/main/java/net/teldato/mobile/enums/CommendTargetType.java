package net.teldato.mobile.enums;

/**
 * What a comment is about (commend_target / object_type): article, video, library (sanku) video.
 */
public enum CommendTargetType {
    /**
     * These numbers go out as commend_target / object_type, so keep them when editing.
     */
    COMMEND_TARGET_TYPE_ARTICAL(1),
    COMMEND_TARGET_TYPE_VIDEO(2),
    COMMEND_TARGET_TYPE_SANKU_VIDEO(3);
    private int type;

    CommendTargetType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
