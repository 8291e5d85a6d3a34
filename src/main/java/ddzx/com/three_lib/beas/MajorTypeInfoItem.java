/*
 * Serializable major category entry for a picker, which shows major_number_name; isSelected
 * records whether it is chosen.
 */
package ddzx.com.three_lib.beas;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class MajorTypeInfoItem implements Serializable, IPickerViewData {

    public String major_number;
    public String major_number_name;
    public boolean isSelected;

    @Override
    public String getPickerViewText() {
        return major_number_name;
    }
}
