package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Search query state; the string defaults give a usable query before the user picks anything.
 */
public class SearchChooseCourseInfo implements Serializable {
    public String desc = "0";
    public String educationType = "-100";
    public String select_region; //当前省份
    public String where_year; //当前省份年份
    public String major_name; //当前省份专业名称
    public String college_name; //当前省份学校名称
    public String college_id = ""; //院校id 查当前院校搜索专业传入
    public String major_code;//专业代码 查当前专业下所有院校传入
    /**
     * Defaults to "1", science.
     */
    public String subject = "1";//1：理科；2：文科
    public String require_id;//要求选科
    public String province_region;//省份回参
    public int type_id;//1：院校查专业；2：专业查院校
    public int major_jump;//1：专业等效；0:本科；
    public boolean isFromMajorToCollege;
}
