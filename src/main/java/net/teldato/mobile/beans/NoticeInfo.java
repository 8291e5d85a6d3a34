package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:公告信息
 */

public class NoticeInfo implements Serializable {
    //推送的id  1项目公告，2项目提醒，3学校公告，4课程公告，5考试公告，6作业提醒,8消息通知，24审批公告
    public int pushID;
    public String pushType;//科目名称
    public String pushNewTime;//时间
    public String pushNewInfo;//消息内容
    public String pushName;
    public String pushsrc;//发布者
    //自定义字段
    public boolean isNewFlag;
}
