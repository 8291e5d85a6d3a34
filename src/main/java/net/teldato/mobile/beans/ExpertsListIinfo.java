package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:专家最外层数据
 */

public class ExpertsListIinfo implements Serializable{
    /**
     * An expert list. count is the total as a String and may exceed the size of list.
     */
    public String count;//    String    总数
    public List<ExpertsListItemInfo> list;//    Array    列表
}
