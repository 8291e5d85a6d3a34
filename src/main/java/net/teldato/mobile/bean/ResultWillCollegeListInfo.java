/*
 * Serializable college result with the same summary fields as MultWillResultCollege but no item
 * type, plus yearly score rows and major groups.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultWillCollegeListInfo implements Serializable {
    public String college_id;
    /**
     * No default here, unlike major_count in MultWillResultCollege, which starts as the text 0.
     */
    public String major_count;
    public String title;
    public String thumb;
    public String province;
    public String city;
    public String school_tags;
    public String sci;
    public String score_differ;
    public String score_differ_score;
    public String score_differ_num;
    public String batch;
    public String pitch_diff;

    public ArrayList<ResultWillCollegeScoreTable> table;
    public ArrayList<ResultWillMajorList> sub_list;
}
