package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Same fields as HuanYouInfo, plus reason.
 */
public class HuanYouInfoSuccess implements Serializable {

    public String content;// 内容
    public String id;
    public String parent_id;// 父id
    /**
     * "1" text, "2" image.
     */
    public String content_type;// 内容类型	1:文字   2:图片
    //新岗位面试相关
    public String title;
    public String problem;//原内容
    public String prepare_id;//课程资源id
    public String ddzx_upload;//在线答疑文件id
    public String link_course_id;//首页面试题关联课程

    /**
     * Reason text returned with a success result.
     */
    public String reason;
}
