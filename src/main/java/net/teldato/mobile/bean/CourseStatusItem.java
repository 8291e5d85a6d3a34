package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 在家精华，我的作品详情
 */

public class CourseStatusItem implements Serializable{


    //作业提交 	0无作业 1教师点评 2等待点评 3完成作业
    public int status = 0;
    //是否需要显示批阅
    public int is_show = 0;

    /**
     * Engagement review level, stored as text.
     */
    public String level;//积极性点评等级 分数

    public String teacher_name;//点评人
    public String remark;//老师评语
    public String remark_time_name;//点评时间
    /**
     * Raw timestamp; remark_time_name is the display form.
     */
    public String remark_time;//时间戳

    public String id;//资源id

    //学习记录
    public String content_type;
    public String content;//学习文本详情
    public String create_time;
    public String evaluate_id;//点评id
    //作品
    public String title;

    /**
     * Image list; may be null when the work has no pictures.
     */
    public String[] image_urls;
    public String lesson_homework_id;
    public String result_id;//点评记录id
    public String homework_id;
    public String student_id;
    public String class_id;
    public String teacher_id;

    public String homework_content;
}
