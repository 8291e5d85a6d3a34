/*
 * Serializable notice record that combines ids, message text, times and sender details with two
 * int codes, catalogue_id and object_type, whose meanings are listed beside them.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class NoticeAboutMe implements Serializable {
    public String id;
    /**
     * 公告类别ID
     * 1：学校公告
     * 2：学校活动
     * 3：学生公告
     * 4:放假通知
     */
    public int catalogue_id;
    public String message;
    public String content;
    public String create_time_name;
    public String create_time;
    public String avatar;
    public String relative_id;
    public String topMessage;
    public String type;
    public String object_id;
    public int object_type;//"object_type":1图片，2视频，3文字
    public String nickname;
    public String sch_name;







}
