/*
 * Serializable group of TimeTable entries under one key, name and times. Unlike TermScheduelInfo,
 * its key is a String.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class TimetableList implements Serializable {
    public String key;
    public String key_name;
    public String name;
    public String times;

    public List<TimeTable> timeTable;
}
