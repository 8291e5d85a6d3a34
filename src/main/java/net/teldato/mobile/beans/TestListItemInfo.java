package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * An assessment of the older assessment list: cover, title, how many took it, pinned or not.
 */
public class TestListItemInfo implements Serializable {
    public String type_id;
    public String title;
    public String cover;
    /**
     * count is text and must be parsed before any arithmetic.
     */
    public String count;
    public int is_top;
}
