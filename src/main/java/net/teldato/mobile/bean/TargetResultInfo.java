/*
 * Serializable data for one target result with no logic. It holds year and term scores, optional
 * college, major and occupation objects, each next to its plain id, and a list of name and value
 * items. The open_status fields are ints, so they read 0 when nothing sets them.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class TargetResultInfo implements Serializable {

    /**
     * Nested items must be Serializable themselves, because serializing the outer object also
     * writes every element of its list. Each item's open_status is kept apart from the
     * record-level one.
     */
    public static class TargetResultItem implements Serializable{
        public String name;
        public String value;
        public int open_status;
    }

    public String id;
    public String create_time;
    public String user_id;
    public String year;
    public String term;
    public String wen_score;
    public String li_score;
    public String subject;
    public String target_score;
    public String result_id;
    public VollenteerResultInfo college;
    public String college_id;
    public GoalsMajorInfo major;
    public String major_id;
    public int open_status;
    public List<TargetResultItem> list;
    public OccupationBriefInfo occupation;
    public String occupation_id;
    public String MBTIkey;
    public String tips;
    public String empty_tips;
}
