/*
 * Filter options for the exam score search, grouped into province, year, batch and arts/science
 * lists, where each item carries its own selection flag.
 */
package net.teldato.mobile.beans;

import ddzx.com.three_lib.beas.CollegeMajorSelectBatch;
import ddzx.com.three_lib.beas.CollegeMajorSelectSinence;
import ddzx.com.three_lib.beas.CollegeMajorSelectYear;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:高考专业筛选信息
 */

public class CollegeMajorSelectInfo implements Serializable {
    public List<RegionInfo> province;//":[],
    public List<CollegeMajorSelectYear> year;//":[],
    public List<CollegeMajorSelectBatch> batch;//":[],
    public List<CollegeMajorSelectSinence> science;//":[]
}
