/*
 * Serializable event payload naming a major by id, type, number, name and icon. The constructor
 * sets all five at once, though the fields stay public and mutable.
 */
package net.teldato.mobile.events;

import java.io.Serializable;

public class ResetMajorStatus implements Serializable {
    public String majorId;
    public String type_id;
    public String majorNum;
    public String majorName;
    public String majorIcon;

    /**
     * The parameter order differs from the field order: majorIcon is the second argument, before
     * type_id, so callers must pass the icon before the type id.
     */
    public ResetMajorStatus(String majorId, String majorIcon, String type_id, String majorNum, String majorName) {
        this.majorId = majorId;
        this.type_id = type_id;
        this.majorNum = majorNum;
        this.majorName = majorName;
        this.majorIcon = majorIcon;
    }
}
