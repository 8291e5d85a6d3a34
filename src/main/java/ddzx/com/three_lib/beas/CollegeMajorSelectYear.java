/*
 * One year option for the exam score filter, with its label and a selection flag.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:高考筛选的年份
 */

public class CollegeMajorSelectYear implements Serializable{
    public String year;//": "2016",
    public String name;//": "2016",
    public boolean isSelected;
}
