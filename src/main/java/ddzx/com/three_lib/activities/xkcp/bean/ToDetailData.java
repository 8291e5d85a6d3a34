/*
 * Serializable set of values handed to a detail screen; every field is a String except
 * checkCollection, so ids such as id, typeId and report_id must be parsed before use as numbers.
 */
package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

public class ToDetailData implements Serializable {



    public String tag_name; //标签
    public String tag;
    public String name;  //名字
    public String typeId;
    public String requireName; //选科要求
    public String id;
    public String majorIdMix;  //专业编号

    public String majorMix;
    public String allSubject;

    public String thumb; //封面

    public String address;

    public String report_id;

    public int checkCollection;
}
