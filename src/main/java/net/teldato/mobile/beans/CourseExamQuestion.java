/*
 * One exam question with a heading, title, description and the answers that can be chosen.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:题目类型
 */

public class CourseExamQuestion implements Serializable{
    public String topTitle;
    public String title;//": "",
    public String desc;//": "",
    public List<CourseExamQuestionAnswer> answerList;
}
