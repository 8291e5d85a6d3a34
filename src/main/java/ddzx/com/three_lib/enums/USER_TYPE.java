package ddzx.com.three_lib.enums;

/**
 * Who uses the library: a student, a teacher or a career teacher.
 */
public enum USER_TYPE {
    USER_TYPE_STUDENT(1),
    USER_TYPE_TEACHER(2),
    USER_TYPE_CARRER(3);
    private int type;

    USER_TYPE(int type) {
        this.type = type;
    }

    /**
     * Numbered from 1, while ordinal() starts at 0.
     */
    public int getType() {
        return type;
    }
}
