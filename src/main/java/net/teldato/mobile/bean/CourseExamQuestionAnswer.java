/*
 * One answer choice with a name, a score, and selected and used flags.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 课堂练习，课后练习的选择题答案
 */

public class CourseExamQuestionAnswer implements Serializable {

    public String name;
    public boolean isSelected;
    public int score;
    public boolean isUsed;
}
