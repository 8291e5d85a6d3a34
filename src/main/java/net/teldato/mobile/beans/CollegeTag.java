package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:学校标签
 */

public class CollegeTag extends CollegeAttr implements Serializable{
    /**
     * A school tag (its name and selection state as CollegeAttr's) with an id.
     */
    public String tag_id;

}
