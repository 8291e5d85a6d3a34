/*
 * One selection task: ids, names and time strings, task_status as an int with its name, and an
 * is_need_confirm int.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class HistoryCourseItem implements Serializable{

    public String id;
    public String tid;
    public String task_name;
    public String school_name;

    public String start_time;
    public String end_time;

    public int task_status;
    public String task_status_name;

    public int is_need_confirm;
}
