/*
 * Groups CourseExamQuestion items; CourseExamData.question_type3 holds a list of these.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CourseExamQuestionNew implements Serializable {
    public List<CourseExamQuestion> list;
}
