/*
 * One week entry with its index, title and selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class ScheduleWeeks implements Serializable {
    public String dataIndex;
    public String title;
    public boolean isSelected;
}
