package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Row of college and major data used when choosing subjects; all values are strings.
 */
public class BaseChooseCourse implements Serializable {

    public String college_id;
    public String college_code;//学校代码
    public String college_name;//学校名字
    public String area_id;
    public String region_name;
    public String type_id;//学校类型 文理科
    public String level;//'学校层次'
    public String science;// 学校类别
    public String major_name;//'专业名称'
    public String subject;
    public String major_code;// '专业代码'
    public String require_name;//学校招生要求
    public String where_year;//专业生源年份

    /**
     * Provincial rank tied to the score; min and avg are the lowest and average scores.
     */
    public String rank;//'省排位'分数
    public String min;//最低分

    /**
     * Id of the subject-choice result this row belongs to.
     */
    public String xk_id;//选课结果
    public String require_id;//'招生要求'
    public String avg;//'平均分';
    /**
     * String here, while ChooseCourseCollege and CollegeOrMajorItem declare major_jump as int.
     */
    public String major_jump;
}
