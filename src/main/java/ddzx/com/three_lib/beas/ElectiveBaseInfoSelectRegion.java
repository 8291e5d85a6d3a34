/*
 * A selectable province reduced to id and name, without subjects or years.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

//学校类别
public class ElectiveBaseInfoSelectRegion implements Serializable{

    public String province_id;
    public String province_name;
}
