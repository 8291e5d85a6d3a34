/*
 * A course exam: its type, upload id, header text and images, and the list of questions with their
 * scored answers.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe:课程 题目
 */

public class CourseExamData implements Serializable{

    public int type;
    public String uploadId;
    public String cover;
    public String title;
    public String require;
    public String desc;
    public String descPic;
    public ArrayList<CourseExamQuestion> question;
}
