package net.teldato.mobile.bean;

import java.io.Serializable;

public class HuanYouInfo implements Serializable{

    public String content;// 内容
    public String id;
    public String parent_id;// 父id
    /**
     * "1" text, "2" image.
     */
    public String content_type;// 内容类型	1:文字   2:图片
    public String title;

    /**
     * Original content before the reply.
     */
    public String problem;//原内容
    public String prepare_id;//课程资源id
    public String ddzx_upload;//在线答疑文件id
    /**
     * Course linked to the interview question on the home page.
     */
    public String link_course_id;//首页面试题关联课程
}
