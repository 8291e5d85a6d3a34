/*
 * Serializable schedule detail: morning and afternoon counts as ints, plus a list of ScheduleWeeks
 * entries.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学校行事历
 */
public class TermSchduleDetail implements Serializable {
    public int am_num;
    public int pm_num;
    public List<ScheduleWeeks> weeks;
}
