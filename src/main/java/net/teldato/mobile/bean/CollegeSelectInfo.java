/*
 * Four option lists for choosing colleges: CollegeTag, CollegeType, CollegeAttr and RegionInfo
 * items.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeSelectInfo implements Serializable {


    public List<CollegeTag> tag_list;
    public List<CollegeType> type_list;
    public List<CollegeAttr> type;
    public List<RegionInfo> province_list;
}
