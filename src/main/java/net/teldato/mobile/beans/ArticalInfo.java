package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:项目实体类
 */

public class ArticalInfo implements Serializable  {
    /**
     * One comment. The same class is also used for each reply, kept in p_list.
     */
    public String auth;//创建人
    public String content;//内容
    public String create_time;//发布时间
    public String create_time_name;//发送时间名称：今天
    public String id;//当前评论id
    public String status;//已关注
    public String user_id;//用户id
    public String user_utype;
    public String gender;//身份

    public String object_id;
    public String object_type;

    public String pid;//父评论id
    public int p_count;//父级总数

    public String pic_url;//图片地址
    public String realname;//名字

    /**
     * Nested replies of the same type, so this can form a tree. p_count gives the total, which may
     * exceed the size of this list.
     */
    public List<ArticalInfo> p_list;//父评论集合

    public int is_top;//是否置顶
    //虚拟字段
    public int  type=0;//0，表示为评论 1表示为回复内容
    public boolean isPart;//是否展开动画效果
}
