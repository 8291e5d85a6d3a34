/*
 * One question with its choices in answerList; for example, question_answer 2 points at
 * answerList.get(2), the third choice.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CourseExamQuestion implements Serializable {

    public String title;//题目名称
    public String question;
    public String desc;//题目描述
    public int question_answer;//正确答案下标（从0开始）
    public String topTitle;//这题的题目，格式是“1,2,3...”
    public List<CourseExamQuestionAnswer> answerList;
}
