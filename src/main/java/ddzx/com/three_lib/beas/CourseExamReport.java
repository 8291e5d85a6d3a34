/*
 * Ability test report entries together with a total count kept as its own field.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:能力测试报告
 */

public class CourseExamReport implements Serializable {
    public List<CourseExamReportItem> list;
    public int total;
}
