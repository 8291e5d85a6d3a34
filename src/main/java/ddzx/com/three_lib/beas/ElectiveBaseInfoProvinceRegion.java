/*
 * One province with its id, name, years and subjects; each subject also carries its own
 * province_id.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

//地区
public class ElectiveBaseInfoProvinceRegion implements Serializable {

    public List<ElectvityProviceRegionSubject> subject;
    public String province_name;
    public String province_id;
    public String[] year;
    //筛选用
    public boolean isSelected;
}
