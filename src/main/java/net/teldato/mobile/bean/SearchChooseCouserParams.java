/*
 * Paged search parameters: year, regions, desc and page, plus per-subject scores as
 * ChooseCourseNoticeItem entries, as the sample above shows.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class SearchChooseCouserParams implements Serializable {
    public String where_year;
    public String province_region;
    public String select_region;
    public String desc;
    public int page;
    /**
     * {"subject_number":1,"score":"100"},{"subject_number":2,"score":"100"},{"subject_number":3,"score":"100"},{"subject_number":4,"score":"100"},{"subject_number":5,"score":"100"},{"subject_number":6,"score":"100"}
     */
    public List<ChooseCourseNoticeItem> subjects;


}
