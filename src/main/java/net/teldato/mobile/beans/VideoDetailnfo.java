package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * The details of a video of the older video screens: its author, title, description, tags
 * (comma-separated), collect count and the user's collect id (empty if not collected); content is
 * the video's origin url.
 */
public class VideoDetailnfo implements Serializable {
    public String avatar;
    public String username;
    public String title;
    public String description;
    /**
     * A single comma-separated string; split it to show the tags separately.
     */
    public String tags;
    public String create_time;
    public int collect_count;
    /**
     * Empty means not collected; a null id should be treated the same.
     */
    public String collect_id;
    public String content;
}
