/*
 * College result row for a multi-type list adapter: getItemType returns itemType, which the
 * adapter uses to choose the row layout. The class also carries college summary fields, yearly
 * score rows in table and major groups in sub_list.
 */
package net.teldato.mobile.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class MultWillResultCollege implements MultiItemEntity {


    public static final int WILL_COLLEGE_ITEM = 1;
    public static final int WILL_COLLEGE_SCORE = 2;

    /**
     * Defaults to 0, which equals neither WILL_COLLEGE_ITEM nor WILL_COLLEGE_SCORE.
     */
    public int itemType;

    public String college_id;
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * college_id : 4
     * major_count : 34
     * title : 北京理工大学
     * province : 北京市
     * city : 北京市
     * school_tags :
     * sci : 1,2,3,4,5
     * score_differ : 高 21
     * score_differ_score : 621
     * score_differ_num : 21
     * batch : 1B
     * pitch_diff : -18
     */

    public String major_count = "0";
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
     * avg : 625
     * shengkong : 162
     * max : 640
     * min : 583
     * pitch_diff : -18
     * year : 2013
     */

    public ArrayList<ResultWillCollegeScoreTable> table;

    public ArrayList<ResultWillMajorList> sub_list;
}
