/*
 * An exercise with title, cover and description, and its questions in two shapes: question as one
 * ArrayList, and question_type3 as CourseExamQuestionNew groups that each hold their own list.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 课后练习
 */

    public class CourseExamData implements Serializable {

    public int type;
    public String title;
    public int default_score;
    public String desc;
    public String cover;
    public String descPic;

    public boolean isJIAOANLiangbiao;
    public boolean isTaskLiangbiao;
    public boolean isIntergrayLiangbiao;

    public String uploadId;
    public String lessionID;

    public ArrayList<CourseExamQuestion> question;

    public String require;
    public List<CourseExamQuestionNew> question_type3;
}
