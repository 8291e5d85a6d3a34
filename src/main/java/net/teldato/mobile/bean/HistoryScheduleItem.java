/*
 * A task id, tid, task name and updated_at, all Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class HistoryScheduleItem implements Serializable{

    public String id;//"任务id",
    public String tid;
    public String task_name;
    public String updated_at;
}
