/*
 * The picker labels an entry with its name field unchanged; id is carried alongside.
 */
package ddzx.com.three_lib.activities.xkcp.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * A subject requirement of the requirement pickers.
 */
public class RequireData implements Serializable, IPickerViewData {
    public int id;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
