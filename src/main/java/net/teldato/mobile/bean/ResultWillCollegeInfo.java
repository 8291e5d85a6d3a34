/*
 * Score difference summary with a list of ResultWillCollegeListInfo colleges.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ResultWillCollegeInfo implements Serializable {
    public String score_differ;
    public String score_differ_num;

    public List<ResultWillCollegeListInfo> list;
}
