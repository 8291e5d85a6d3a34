/*
 * Serializable term schedule joining a list of TermScheduelInfo rows with one TermSchduleDetail.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学校行事历
 */
public class TermSchedule implements Serializable {
    public List<TermScheduelInfo> timeTable;
    public TermSchduleDetail details;
}
