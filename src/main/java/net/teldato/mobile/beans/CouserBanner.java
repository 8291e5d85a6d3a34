package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:课程转播
 */

public class CouserBanner implements Serializable {
    /**
     * jump_type picks the target: 1 article, 2 occupation, 3 major, 4 classmate topic, 5 official
     * topic, 6 link.
     */
    public String jump_type;//跳转类型（1文章，2职业，3专业，4同学话题，5官方话题，6链接）
    public int is_ad;//是否是广告
    public String pic;//顶部图片
    public String id;//区域id
    public String title;//名字
}
