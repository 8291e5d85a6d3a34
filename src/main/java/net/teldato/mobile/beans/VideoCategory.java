package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * A video category (tab / search tag) of the older video screens.
 */
public class VideoCategory implements Serializable {
    public String id;
    public String name;
    /**
     * isSelect defaults to false and marks the chosen tab or tag.
     */
    public boolean isSelect;
}
