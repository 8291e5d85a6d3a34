/*
 * A task with its text, cover and answer type, and its resources both as a JSON string and as a
 * list of file entries.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:任务
 */

public class TaskContent implements Serializable{
    public int id;//": 21,
    public String title;//": "ko",
    public String description;//": "ko",
    public String cover;//封面
    public String resource;//资源信息（json）
    public String content;//": "",
    public String answer_type_name;//": "h",
    public int answer_type;//": 8,

    public List<CourseList> resourceList;

    /**
     * Non-static inner class; each file entry records a name, a type code, a URL or path, a
     * thumbnail, an extension and a size description.
     */
    public class CourseList implements Serializable{
        public String id;
        public String file_name;//": "5-32Introverted and extroverted.mp3",
        public int file_type;//": 5,
        public String url;//": "c66f22213157ac82a4c583359e85574b08a1.mp3",
        public String thumb;//": "",
        public String ext;//": "mp3",
        public String description;//28.08MB"
    }
}
