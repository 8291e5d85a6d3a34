/*
 * One picture from a school's photo gallery: its URL and its id.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:学校风采
 */

public class CollegeElegantInfo implements Serializable{
    public String pic_url;//图片地址 */
    public String pic_id;//图片id */
}
