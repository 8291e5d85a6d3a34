/*
 * One college-and-major row sharing its first twelve fields with CollegeOrMajorItem.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class ChooseCourseCollege implements Serializable {
    public String where_year;//'where_year',
    public String college_code;//"=> '学校代码',
    public String college_name;//" => '学校名字',
    public String major_name;//" => '专业名称',
    public String subject;
    /**
     * No initializer, unlike CollegeOrMajorItem where major_code starts as "0"; here it stays null
     * until set.
     */
    public String major_code;//" => '专业代码',
    public String xk_id;//"id',
    public String college_id;//" => '学校id',
    public String level;//" => '学校层次',

    public int major_jump;
    public String region_name;//" => '学校所在地区',
    public int type_id;//" => '学校类别',
}
