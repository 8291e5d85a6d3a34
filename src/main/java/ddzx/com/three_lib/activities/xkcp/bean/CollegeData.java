/*
 * Plain Serializable data holder for one college entry, with an average, ids, subject, tag,
 * region, collection flag and thumbnail fields and no behavior, so a whole entry can be put into
 * an Intent or Bundle extra and read back in one piece.
 */
package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

public class CollegeData implements Serializable {
    public int avg;

    public int college_id;

    public int id;

    public String created_at;


    public String school_level; // 层次
    public String college_name; //高校名字

    public String subject; // 科目
    public int subject_id;

    public String collegeName; //高校名字


    public int tag; // 标签 id
    public String tag_name; // 标签名
    public String school_tags; //院校标签

    public int region_id;
    public String province; //省份



    public int uid;

    public int report_id;

    public int checkCollection;

    public String thumb;

}
