package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:专业/职业布局
 */

public class FocusInfoItem implements Serializable{
    /**
     * One followed major or occupation. relevant_id refers to the followed item.
     */
    public String id ;public String type ;
    public String relevant_id ;//职业id
    public String title ;//标题 普通鸟
    public String user_id ;
    public String job_content ;//工作内容  计算机软硬件编程
    public String professionalIntroduction ;//专业简介
    public String avg_graduation ;//隶属部门 工学
    public String create_time ;//时间 1510802868
    /**
     * Despite its name, this holds the follower count, for example 8456.
     */
    public String school_tags ;//关注数  8456
    public String city ;
    public String occupation_name;
    public String occupation_describe;//职业描述
    public String thumb ;//图片地址
    public String majorName ;//专业名称
}
