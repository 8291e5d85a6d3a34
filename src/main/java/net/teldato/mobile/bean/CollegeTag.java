/*
 * A college tag's id and name with an isSelelcted flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class CollegeTag implements Serializable{

    public String tag_id;
    public String tag_name;
    public boolean isSelelcted;
}
