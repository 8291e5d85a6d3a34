/*
 * The result of an exercise: code, msg and an int data value, repeating CourseExamData's type,
 * title, cover, three booleans and uploadId.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 试卷结果
 */

public class CourseExamResult implements Serializable{

    public int code;

    //课后，课堂练习特有, 是否完成
    public boolean isFinish;
    public String title;
    public String msg;
    public String cover;
    public int data;
    public int type;

    public boolean isJIAOANLiangbiao;
    public boolean isTaskLiangbiao;
    public boolean isIntergrayLiangbiao;

    public String uploadId;
}
