/*
 * One chapter in the course menu, with its id, parent id and the courses under it.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:章节的主页面
 */

public class CourseCapterMenu implements Serializable{
    public String label;//menuetitlte
    public int id;//id
    public int pid;//pid
    public List<CouserCapterItem> children;//courselist
}
