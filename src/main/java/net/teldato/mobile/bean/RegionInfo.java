package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Region entry. name may replace region_name or province, so read whichever is set.
 */
public class RegionInfo implements Serializable {
    /**
     * region_name : 上海市
     * province_id : 849
     * region_id : 849
     * open_status : 1
     * province : 上海
     * proid : 849
     */
    public String region_name;
    public String province_id;
    public String province;
    public String name;//代替region_name和province
    public String region_id;
    public String proid;
    /**
     * open_status 0 means not open.
     */
    public int open_status;//0：未开通
    public boolean isSelelcted;//查志愿的一级页面
}
