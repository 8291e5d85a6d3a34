/*
 * An occupation type within an industry, with a picture, sample occupation names and a selection
 * flag.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:行业
 */

public class OccupationTypeInfo implements Serializable{
    public String occupationTypeName;//": "农林牧渔类",
    public String occupationTypeNumber;//": "1",
    public String industry_id;//": "1",
    public String type_id;//": "1",
    public String industry_name;//": "农、林、牧、渔业",
    public String pic_url;//": "/Uploads/industry/1.jpg",
    /**
     * Per the sample, this is a JSON array held as text, so it must be parsed before use.
     */
    public String by_occupation_names;//": "[\"畜牧饲养员\",\"饲养管理员\"]"

    public boolean isSelect;//是否选择
}
