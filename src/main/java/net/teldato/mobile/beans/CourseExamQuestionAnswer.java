/*
 * One answer choice: its label and the score it carries.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:答案
 */

public class CourseExamQuestionAnswer implements Serializable {
    public int score;//": 1,
    public String name;//": ""
}
