/*
 * One int value for a subject, identified by id and name, with content text.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 雷达图数据
 */

public class CourseCharData implements Serializable {

    public int value;
    public String subject_id;
    public String content;

    public String subject_name;
}
