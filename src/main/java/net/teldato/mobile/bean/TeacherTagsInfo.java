/*
 * Serializable wrapper around a list of teacher tags. Each tag is Serializable too, so the list
 * serializes along with its parent.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherTagsInfo implements Serializable {
    public static class TeacherTag implements Serializable{
        public String id;
        public String tag_name;
        public String experts_type;
        /**
         * A plain boolean defaulting to false, so every tag starts unselected until code sets it.
         */
        public boolean isSelect;
    }

    public List<TeacherTag> tags;
}
