/*
 * One year's score row: average, max, min, a shengkong value and a pitch difference, all as
 * Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class ResultWillCollegeScoreTable implements Serializable {
    public String avg;
    public String shengkong;
    public String max;
    public String min;
    public String pitch_diff;
    public String year;
}
