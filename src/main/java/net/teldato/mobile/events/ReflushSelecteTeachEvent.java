package net.teldato.mobile.events;

/**
 * A teacher was picked in the list of this kind (experts_type), so the other lists drop theirs.
 */
public class ReflushSelecteTeachEvent {

    /**
     * Lists whose experts_type equals this keep their pick. The others clear theirs.
     */
    public String teacherType;

    public ReflushSelecteTeachEvent(String teacherType) {
        this.teacherType = teacherType;
    }
}
