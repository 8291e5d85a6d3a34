package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:评论
 */

public class NoticeCommend  implements Serializable{
    /**
     * A comment. pid and realname are used when it is a reply.
     */
    public String content;//公告内容
    public String create_time;//公告时间
    public String create_time_name;//公告时间名称：今天
    public int object_type;
    public String id;//当前评论id
    public String is_top;//是否置顶
    public String status;//已发布
    public String user_id;//用户id
    public String user_utype;
    public String object_id;

    //回复字段需要的数据
    public String pid;//父评论id
    public String realname;//名字

}
