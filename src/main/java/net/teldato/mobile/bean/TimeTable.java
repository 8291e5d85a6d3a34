/*
 * Serializable single lesson entry shared by several schedules. subject_layer starts as an empty
 * string, while every other field starts null.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * 总课表，单天课表共用
 * 行事历共用
 */
public class TimeTable implements Serializable {
    public String class_num;//"第2节"
    public String classroom;//"西院328"
    public String grade_name;//"2016级"
    public String subject_name;//"大学语文"
    public String teacher_realname;
    public String subject_layer = "";
    public String schedule_id;
}
