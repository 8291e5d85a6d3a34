/*
 * A province's selectable subjects, reusing ChooseCourseNoticeItem, with the province id, name and
 * a years array.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseCourseApply implements Serializable{

    public List<ChooseCourseNoticeItem> subject;

    public String[] year;
    public String province_name;
    public String province_id;

}
