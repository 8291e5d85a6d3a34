/*
 * Search parameters for course selection, with defaults that apply when a caller sets nothing:
 * desc is 0, subject is 1, educationType is -100 and college_id is empty.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SearchChooseCourseInfo implements Serializable {
    public String major_code;
    public String major_name;
    public String college_name;
    public String college_id = "";

    public int major_jump;
    public int type_id;
    public String where_year;
    public String province_region;
    public String select_region;
    public String desc = "0";
    public String subject = "1";
    public String educationType = "-100";//跳转选课报告代码写死：学历-100，全部-93，本科-91，高职高专-92 （中职-43，高中-44，初中-45）

    public boolean isFromMajorToCollege;

}
