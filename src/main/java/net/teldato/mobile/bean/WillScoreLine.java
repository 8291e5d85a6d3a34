/*
 * Serializable score-line summary whose numbers are all strings, with a list of WillScoreLineItem
 * entries for the individual lines.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class WillScoreLine implements Serializable {
    /**
     * line : 493
     * same_score_people : 0
     * year : 2017
     * batch : 本科一批
     * score : 631
     * difference : 138
     * pitch_diff : 18
     */
    public String line;
    public String same_score_people;
    public String year;
    public String batch;
    public String score;
    public String difference;
    public String pitch_diff;
    public List<WillScoreLineItem> score_line;
}
