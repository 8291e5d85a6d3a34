/*
 * A school tag name with a selection flag; CollegeTag extends it.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:学校标签
 */

public class CollegeAttr implements Serializable{
    public String  tag_name;
    public boolean isSelelcted;

}
