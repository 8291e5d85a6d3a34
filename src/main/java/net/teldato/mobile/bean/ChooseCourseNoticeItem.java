/*
 * One subject with an id, a code and a name, plus a selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class ChooseCourseNoticeItem implements Serializable {
    public String subject_id;
    public String subject_code;
    public String subject;

    public boolean isSelected;
}
