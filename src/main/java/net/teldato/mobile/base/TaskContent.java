/*
 * A course task with its title, texts and answer type, and its attachments as CourseList items.
 */
package net.teldato.mobile.base;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 课程列表基类
 */

public class TaskContent implements Serializable{

    public int id;
    public int answer_type;
    public String title;
    public String description;
    public String content;
    /**
     * Non-static inner class, so each instance holds its enclosing TaskContent, and Java
     * serialization writes that TaskContent with it.
     */
    public class CourseList implements Serializable {
        public String url;
        public String ext;
        public String file_name;
        public String id;
        //文档1 图片2 音频3 视频4
        public int file_type;
        public String description;
        public String thumb;
    }

    public List<CourseList> resourceList;
    public String resource;
    public String cover;
    public String answer_type_name;
}
