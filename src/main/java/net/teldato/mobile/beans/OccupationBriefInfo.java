package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:职业简况
 */

public class OccupationBriefInfo implements Serializable  {
    /**
     * A brief profile of an occupation.
     */
    public String occupation_id;//职业id
    public String follow_id;//字符串	关注id, 0表示未关注
    public String occupation_name;//职业名称
    public String occupation_describe;//职业简介
    public String job_content;//工作内容
    public String type_id;//类型id
    public String occupation_type_name;//类型名称
    public String avg_graduation;//平均年薪
    public String graduationRanking;//是否就业主流方向
    public String access_by_major;//关联专业
    public String employment_forward;//就业前景
    public String industry_name;//所属行业
    public String pic_url;//图片
    /**
     * 0 means not followed, and it defaults to 0.
     */
    public int is_follow=0;//关注
}
