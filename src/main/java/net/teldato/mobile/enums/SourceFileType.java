package net.teldato.mobile.enums;

/**
 * Kind of a task's attached file (file_type): 1 document, 2 picture, 4 video.
 */
public enum SourceFileType {
    SOURCE_FILE_TYPE_FILE(1),
    SOURCE_FILE_TYPE_IMAGE(2),
    /**
     * 3 is not used here: a video is 4, so match file_type by these numbers.
     */
    SOURCE_FILE_TYPE_VIDEO(4);
    private int type;

    SourceFileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
