/*
 * Admissions news list entry: cover image, title, count, intro, id and a pin flag.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:招生信息列表  适用于招生资讯
 */

public class ApplyItemInfo implements Serializable{
    public String cover_img;
    public String title;
    public String count;
    public String intro;
    public int id;
    public int is_top;//1置顶 0没置顶
}
