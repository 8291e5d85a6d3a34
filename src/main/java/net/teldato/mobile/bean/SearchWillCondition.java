/*
 * Filter values for a search: from and to bounds with their display names, subject and score
 * texts, major ids, and a flag for college search.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SearchWillCondition implements Serializable {
    public String from;
    public String to;
    public String from_name;
    public String to_name;
    //文理 百分比
    public String wenli;
    public String type_id;
    public String wenli_name;

    //科类/选
    public String subjects;
    //报考标识
    public boolean isCollegeSearch;

    public String major_num;
    //科目等第
    public String score;
    public String major_id;
}
