/*
 * Groups a lesson's content entries with its title, attendance value and cover image.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class InteractLessonContent implements Serializable {
    public List<InteractContentItem> lessonContent;
    public String title;
    public String attend_class;
    public String cover;
}
