/*
 * School list filter options: regions, school types, and tags in two forms, CollegeAttr without an
 * id and CollegeTag with one.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:学校选择
 */

public class CollegeSelectInfo implements Serializable {
    public List<RegionInfo> province_list;//省份和地区
    public List<CollegeType> type_list;//类型
    public List<CollegeAttr> type;//学校标签
    public List<CollegeTag> tag_list;//学校标签
}
