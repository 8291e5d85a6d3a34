package net.teldato.mobile.bean;

import java.io.Serializable;

public class CouserBanner implements Serializable {
    public String pic;// Banner图片地址
    /**
     * 1 in-app jump, 2 external link; obj_value carries the target.
     */
    public int jump_type;// 跳转类型   1:app内部跳转  2:外部链接
    public int is_ad;// 是否是活动
    /**
     * Activity id to open when jumping.
     */
    public int jump_obj;// 活动id 跳转对象
    public String obj_value;// 连接值
    public String title;// 说明
    public String image_url;
    public String id;

    /**
     * Local flags for drawing and tapping; not sent by the server.
     */
    public boolean isCorner;//黑色斜角标记
    public boolean isJump;//是否能跳转
}
