package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Start guide image data. Values are strings.
 */
public class StratGuidImageInfo implements Serializable {
    /**
     * show_time : 5
     * jump_obj : 1
     * andriod_url : qwwq
     * ios_url : 21
     */
    public String obj_value;

    /**
     * "0" opens home, "1" opens a link.
     */
    public String jump_obj;//"jump_obj":"0"跳转对象：0 首页 1 链接

    public String show_time;
    public String andriod_url;
    public String ios_url;
}
