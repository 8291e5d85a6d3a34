package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDay implements Serializable{

    /**
     * "1" Monday up to Sunday.
     */
    public String weekday;// 1：星期一	  #周一到周日
    public String count;//任务全部数量
    /**
     * Finished count, while count is the total.
     */
    public String count_num;//完成数量
    //    第一段 am_num
    //    第二段 pm_num
    public String am_num;
    public String pm_num;

    public String tid;//任务id
    public String task_name;

    public String task_id;

    //#周一到周日的课程列表
    public List<TimetableList> timetable;

}
