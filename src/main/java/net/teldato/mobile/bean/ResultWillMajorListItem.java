/*
 * Flat record that joins major fields and college fields with yearly score rows, so one entry can
 * describe a major at a given college.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultWillMajorListItem implements Serializable {
    public String major_code;
    public String major_name;
    public String pic_url;

    public String college_id;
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

    /**
     * Both major_code and major_number exist here, and nothing in this class keeps them in step.
     */
    public String major_number;
    public String majorTypeName;

    public ArrayList<ResultWillCollegeScoreTable> table;
}
