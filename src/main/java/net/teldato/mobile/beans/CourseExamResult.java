package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:课程选择
 */

public class CourseExamResult implements Serializable{
    public int code;
    public String msg;
    /**
     * data is an int result. type 1 means the radar chart and 2 means a save.
     */
    public int data;//结果 (保存用采用 json 格式，保存报告采用json)
    public int type;//类型 1 雷达图 2 保存
    public String uploadId;
}
