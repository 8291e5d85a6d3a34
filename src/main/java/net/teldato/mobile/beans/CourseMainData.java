/*
 * Course home page data: a message, chapter menus and banners, with CouserBanner imported from the
 * bean package, not beans.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

import net.teldato.mobile.bean.CouserBanner;

/**
 * Describe:课程主页面
 */

public class CourseMainData implements Serializable{
    public String msg;//字符串 msg 返回信息
    public List<CourseCapterMenu> menu;
    public List<CouserBanner> banner;
}
