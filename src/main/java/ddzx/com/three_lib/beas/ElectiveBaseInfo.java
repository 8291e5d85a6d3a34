/*
 * Holds the base lists for the elective rules: per-province subjects, selectable provinces, and
 * two option lists of one shared item type.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 选课规则说明,筛选的基础值
 */

public class ElectiveBaseInfo implements Serializable{

    public List<ElectiveBaseInfoProvinceRegion> province_region;//有学科
    public List<ElectiveBaseInfoSelectRegion> select_region;

    //招生要求（港澳台，中外合作办学，华侨归）
      public List<ElectivityBaseInfoEducationType> educationType;
    /**
     * desc reuses the value, name and isSelected item type of educationType.
     */
    public List<ElectivityBaseInfoEducationType> desc;
}
