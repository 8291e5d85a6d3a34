/*
 * One filter option: a value, a name and a selection state.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

//招生要求
public class ElectivityBaseInfoEducationType implements Serializable{

    public String value;
    public String name;

    //筛选用
    public boolean isSelected;
}
