/*
 * Result of creating an activity: its id and an out_trade_no string.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 创建活动信息
 */

public class ActivityCreateInfo implements Serializable {

    public String id;
    public String out_trade_no;
}
