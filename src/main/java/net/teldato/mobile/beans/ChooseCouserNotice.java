/*
 * Course selection round notice: its term, title, start and end times, status fields, and the
 * subjects offered as ChooseCourseNoticeItem entries.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:选课courseDetail
 */

public class ChooseCouserNotice implements Serializable{
    public String id;//选课项目
    public String school_term_name;//学期 例如 高一上第一学期
    public String title;//公告标题 例如：同学们开始选课交换，请关注
    public String start_time;//选课开始时间
    public String end_time;//选课结束时间
    public String is_push;
    public String school_id;
    public String section;
    public String status;
    public String create_time;
    public String status_name;
    public int sign_type;
    public String time_name;
    public List<ChooseCourseNoticeItem> subject;
    public int subject_count;
    public String subject_id;
    /**
     * The field initializer sets 0 (not ended) until a value is assigned.
     */
    public int is_end=0;//1  已经结束  0 没结束
    public int _status=0;//是否被选择
}
