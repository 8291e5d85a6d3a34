/*
 * Serializable schedule row with a key, its names and times, and one TimeTable list for each
 * weekday from Monday to Sunday. Any day's list stays null unless something fills it.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class TermScheduelInfo implements Serializable {
    public int key;
    public String key_name;
    public String name;
    public String times;

    public List<TimeTable> monday;
    public List<TimeTable> tuesday;
    public List<TimeTable> wednesday;
    public List<TimeTable> thursday;
    public List<TimeTable> friday;
    public List<TimeTable> saturday;
    public List<TimeTable> sunday;
}
