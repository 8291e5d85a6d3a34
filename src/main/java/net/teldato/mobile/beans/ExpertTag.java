package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:相关标签
 */

public class ExpertTag implements Serializable {
    /**
     * A related tag, with its id and name.
     */
    public String id;//    String    编号
    public String tag_name;//    String    标签
}
