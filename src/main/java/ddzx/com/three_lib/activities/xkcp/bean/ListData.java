package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

/**
 * A page of a wish-card list; data holds the rows.
 */
public class ListData<T> implements Serializable {
    /**
     * Generic, so one bean serves every list response; the caller fixes T.
     */
    public T data;
}
