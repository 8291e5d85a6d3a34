/*
 * One subject offered in a province; is_checked is an int flag rather than a boolean.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

//学科
public class ElectvityProviceRegionSubject implements Serializable{

    public int subject_id;
    public String subject_name;
    public String province_id;
    public int is_checked;//值：0/1  1表示可以选
}
