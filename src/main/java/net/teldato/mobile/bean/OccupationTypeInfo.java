/*
 * Occupation category with industry and type ids, a picture, the comma-separated occupation names
 * shown in the sample, and a selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class OccupationTypeInfo implements Serializable {

    /**
     * industry_id : 24
     * industry_name : 职业2
     * type_id : 24
     * by_occupation_names : 长安,美国
     */

    public boolean isSelect;
    public String industry_id;
    public String industry_name;
    public String pic_url;
    public String type_id;
    public String by_occupation_names;
    public String occupationTypeName;
    public String occupationTypeNumber;
}
