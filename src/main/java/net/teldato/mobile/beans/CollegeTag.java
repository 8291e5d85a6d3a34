package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:学校标签
 */

public class CollegeTag implements Serializable{
    /**
     * A school tag with an id. isSelelcted holds only the client-side selection state.
     */
    public String tag_id;
    public String tag_name;
    public boolean isSelelcted;

}
