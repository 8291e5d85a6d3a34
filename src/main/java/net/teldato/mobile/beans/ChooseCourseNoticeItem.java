/*
 * One subject offered in a course selection round, with a selection flag.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

public class ChooseCourseNoticeItem implements Serializable{
    public String subject_id;
    public String subject_name;
    public boolean isSelected;
}
