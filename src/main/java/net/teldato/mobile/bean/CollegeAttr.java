/*
 * A tag name with a selection flag named isSelelcted.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class CollegeAttr implements Serializable{

    public String tag_name;
    public boolean isSelelcted;
}
