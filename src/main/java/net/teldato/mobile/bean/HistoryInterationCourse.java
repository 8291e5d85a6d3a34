package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 互动课程详情
 */

public class HistoryInterationCourse implements Serializable {
    public String count;//观看次数

    public String id;
    public String schedule_id;
    public String teacher_name;
    public String title;//课程题目
    public String start_time;//直播时间
    public String cover;
    /**
     * "0" means the live class has not ended.
     */
    public String end_time;//直播结束时间(0未结束)
    /**
     * Length in minutes.
     */
    public String time;//直播时间(分钟)
    public String prepare_id;//录播id
    /**
     * "0" not signed in, "1" signed in.
     */
    public String sign_code;//签到状态 0未签到 1已签到
}
