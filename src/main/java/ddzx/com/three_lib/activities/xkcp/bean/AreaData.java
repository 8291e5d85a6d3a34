package ddzx.com.three_lib.activities.xkcp.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * An area of the area pickers: the areas of AREA_DROPDOWN_LIST (id, area_name) or the provinces
 * of AREA_REFORM_LIST (province_id, province_name).
 */
public class AreaData implements Serializable, IPickerViewData {
    public int id;
    public String area_name;
    public int province_id;
    public String province_name;

    public AreaData(int id, String area_name) {
        this.id = id;
        this.area_name = area_name;
    }

    @Override
    public String getPickerViewText() {
        // Which name is set tells the two sources apart. For example, a dropdown area shows
        // area_name and a reform province shows province_name; with neither set it returns null.
        return area_name != null ? area_name : province_name;
    }
}
