package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 职业体验课程
 */

public class CarrerTaskItem implements Serializable {

    /**
     * Resource id; schedule_id below is the task id, a different value.
     */
    public String id;//资源id
    public String title;
    public String description;
    public String cover;//封面id
    public String resource;//其他资源id集合
    public String deadline;//结束时间
    /**
     * "1" publishes results on its own, "0" needs a request.
     */
    public String auto_post;// 自动公布成绩（1自动，0申请）
    /**
     * 0 means only the date is shown, not the day count.
     */
    public String dead_day_post;//截止B天公布 0只显示日期，不显示天
    /**
     * 0 means only the date is shown, not the day count.
     */
    public String before_day_post;//提前A天公布 0只显示日期，不显示天
    public int type;
    public int evaluate_id;//点评id
    public String result_id;//我的点评记录 id
    public String status;//自动公布时用
    /**
     * "0" homework to submit, "1" comment-only homework.
     */
    public String homework_type;//批量批阅时用 0提交作业，1纯点评作业
    public String teacher_name;
    public String teacher_id;
    //对应 完成方式标签 answer_type 1照片 2文字 3生活 4视频 5调查问卷 6随堂 7报名（对于管理员课程开始：8）
    public String answer_type;
    public String content;//已提交的信息

    //任务填写字段
    public String schedule_id;//任务id
    public String prepare_id;
}
