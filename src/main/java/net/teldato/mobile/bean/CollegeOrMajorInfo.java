/*
 * A list of CollegeOrMajorItem rows plus one college_name string.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeOrMajorInfo implements Serializable {

    public String college_name;//已收藏的有college_name字段，要显示

    public List<CollegeOrMajorItem> list;
}
