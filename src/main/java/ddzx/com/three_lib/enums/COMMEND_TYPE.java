package ddzx.com.three_lib.enums;

/**
 * Comment target types, the "type" of the notices about me: 2 course video, 4 asked question, 5 common question, 7 column video, 8 eight-rules recording.
 */
public enum COMMEND_TYPE {
    COMMEND_TYPE_COURSE_VIDEO("2"),
    COMMEND_TYPE_ASK("4"),
    COMMEND_TYPE_NORMAL_QUESTION("5"),
    COMMEND_TYPE_NORMAL_OTHER_VIDEO("7"),
    COMMEND_TYPE_EIGTH_SPEECH("8");
    /**
     * Kept as text, so values are sent and compared as strings like "2", not as numbers.
     */
    private String type;

    COMMEND_TYPE(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
