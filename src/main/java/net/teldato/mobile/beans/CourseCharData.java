/*
 * One radar chart point: a subject id and name with its value.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:雷达图数据
 */

public class CourseCharData implements Serializable {
    public String subject_id;
    public String subject_name;
    public int value;
}
