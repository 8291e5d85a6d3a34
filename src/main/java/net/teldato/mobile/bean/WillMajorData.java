/*
 * Serializable major group with display text and a list of WillMajorDataList children. It computes
 * nothing, so every value must be filled in from outside, and all fields stay public and mutable.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class WillMajorData implements Serializable {

    /**
     * sub_list : [{"major_number":"1110","college_id":"10002","city":"北京","college_count":"1","thumb":"2/p/24_20170810201048ce42.jpg","major_code":"03050100","type_id":"1194","pitch_diff":"18","batch":"本科提前批","school_tags":"特色","sci":"0","score_differ_num":"3","score_differ_score":"1543","title":"中央美术学院","score_differ":"-3//1543","province":"北京","table":[{"indexf":{"b":"分%,平均分高?,无","number":"¥%","rang":"¥%","level":"¥%","num":"3","hope":"可能报考人数","aver":"平均分数"}},{"d0":{"b":"","number":"985","rang":"国家/省级/重点大学","level":"","num":"7","hope":"","aver":"60%"}},{"d1":{"b":"+12","number":"211","rang":"国家/省级/重点大学","level":"","num":"506","hope":"1","aver":"96%"}},{"d2":{"b":"+11","number":"本科","rang":"一本","level":"A片批次、本科提前批A","num":"666","hope":"2","aver":"98%"}},{"d3":{"b":"+10","number":"省内","rang":"地区实际","level":"山东、内蒙古","num":"667","hope":"3","aver":"93%"}},{"d4":{"b":"等","number":"排序倾向","rang":"类型等","level":"专业","num":"院校","hope":"152458","aver":""}},{"d5":{"b":"-15","number":"平均/最高/最低分","rang":"507/555/495","level":"730等级分","num":"751等级","hope":"0","aver":"-4/1/-6"}},{"d6":{"b":"-18","number":"招生人数9/可录430","rang":"报考/可录414/可录564","level":"报考比:","num":"1/1.3/1.7","hope":"4","aver":"-1//-4"}}],"college_list":"北大、清华等","number":1}]
     * major_name : 艺术学
     * college_count : 81
     * pic_url : Public/Uploads/edu/college/58dd3720cb089.jpg
     * college_list : 中央美术学院、中国传媒大学、湖南工艺美术职业学院等
     * major_number : 1110
     */
    public String major_name;
    /**
     * A String, so a count such as 81 must be parsed before any arithmetic. Integer.parseInt
     * throws NumberFormatException on null or on non-numeric text.
     */
    public String college_count;
    public String pic_url;
    public String college_list;
    /**
     * Not part of the sample listed above, so an object filled to match that sample leaves it
     * null.
     */
    public String majorTypeName;
    public String major_number;
    /**
     * Each child repeats several of these fields, such as major_number, major_name, college_count,
     * college_list, pic_url and majorTypeName. Each child also adds its own sub_list of
     * ResultWillMajorList, which gives two levels of nesting.
     */
    public List<WillMajorDataList> sub_list;
}
