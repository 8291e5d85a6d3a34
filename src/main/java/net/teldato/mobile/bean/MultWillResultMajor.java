/*
 * Major result row for a multi-type list adapter that returns itemType from getItemType. It
 * repeats the two type constants of MultWillResultCollege with the same values, 1 and 2, and
 * carries a major's name, number, category, score difference and yearly score rows in table.
 */
package net.teldato.mobile.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class MultWillResultMajor implements MultiItemEntity {


    public static final int WILL_COLLEGE_ITEM = 1;
    public static final int WILL_COLLEGE_SCORE = 2;

    /**
     * Defaults to 0, which equals neither type constant until it is assigned.
     */
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
    public String major_number;

    /**
     * major_name : 种子科学与工程
     * major_number : 089
     * score_differ : 高66
     * score_differ_num : 66
     * pitch_diff : 0
     * majorTypeName : 农学类
     * table : [{"avg":"644","shengkong":"102","max":"645","min":"649","pitch_diff":"0","year":"2016"},{"avg":"616","shengkong":"77","max":"617","min":"628","pitch_diff":"0","year":"2017"}]
     */


    public String major_name;
    public String score_differ;
    public String score_differ_num;
    public String pitch_diff;
    public String majorTypeName;

    /**
     * avg : 644
     * shengkong : 102
     * max : 645
     * min : 649
     * pitch_diff : 0
     * year : 2016
     */

    public ArrayList<ResultWillCollegeScoreTable> table;
    public String pic_url;
}
