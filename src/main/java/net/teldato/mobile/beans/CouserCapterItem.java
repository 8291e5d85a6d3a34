package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:章节下面的课程子项目
 */

public class CouserCapterItem implements Serializable {
    /**
     * A course item under a chapter. pid refers to the parent chapter's id.
     */
    public String label;//题目
    public String cover;//图片
    public int id;//id
    public int pid;//pid
}
