package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * College or major row, shared by search and saved lists.
 */
public class CollegeOrMajorItem implements Serializable{

    public String where_year;//'where_year',
    public String college_code;//"=> '学校代码',

    public String college_name;//" => '学校名字',
    public String major_name;//" => '专业名称',
    public String subject;
    //专业收藏的，没有major_code字段，传0
    public String major_code = "0";//" => '专业代码',
    public String xk_id;//"id',
    public String college_id;//" => '学校id',
    public String level;//" => '学校层次',

    public int major_jump;
    public String region_name;//" => '学校所在地区',
    public int type_id;//" => '学校类别',

    public String require_name;//" => '招生要求',
    public String require_id;//'招生要求',
    /**
     * Arts or science flag as text.
     */
    public String science;//'是否理科',
    public String avg;//'平均分',
    public String min;//'学校最低分 '
    public String rank;//'省排位'分数
    public String area_id;//'学校地区',

    /**
     * School tags as a single string.
     */
    public String school_tags;
    public String thumb;

    /**
     * Region of the major, as opposed to region_name for the school.
     */
    public String province;//'专业所在地区'
}
