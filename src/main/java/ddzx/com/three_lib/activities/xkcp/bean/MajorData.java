/*
 * Serializable data holder for one major entry, with names, codes, area and region ids, subject
 * requirements, year and type ints, a collection flag and an image url, and no logic of its own.
 */
package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

public class MajorData implements Serializable {





    public int report_id;

    public String major_name; //专业名
    public String major_number;
    public String major_code;
    public int area_id;
    public int region_id;


    public String all_subject; //所有科目

    public String subject;
    /**
     * subject_id is a String here, not an int.
     */
    public String subject_id;

    public int checkCollection;

    public String level; //层次
    public String major_type_zh;
    public String require_name;



    public int xk_id;
    public int require_id;

    public String college_code;


    public int major_jump;
    public int where_year;
    public int type_id;

    public String pic_url;
}
