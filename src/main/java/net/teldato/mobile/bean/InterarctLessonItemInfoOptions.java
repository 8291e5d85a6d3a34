/*
 * Serializable holder for a single option label, the element type of a question block's option
 * list.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class InterarctLessonItemInfoOptions implements Serializable {
    /**
     * name : 王勤
     */
    //单选,多选显示用的
    public String name;
}
