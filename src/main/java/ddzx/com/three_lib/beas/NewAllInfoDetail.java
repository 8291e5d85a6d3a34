package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Detail of a piece of content (video, asked or common question) as ARTICLEMANAGE_GETDATAINFO
 * returns it.
 */
public class NewAllInfoDetail implements Serializable {
    /**
     * All fields are strings, so counts and times are shown exactly as the server sends them,
     * without parsing.
     */
    public String title;
    public String content;
    public String description;
    public String cover;
    public String url;
    public String view;
    public String create_time;
    public String image_url;
    public String user_id;
    public String realname;
    public String school_name;
    public String pic_url;
}
