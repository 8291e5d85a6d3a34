/*
 * A school returned for a city: id, name, city name and city id.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * 根据城市id获取相应的学校列表
 */

public class SchoolInfo implements Serializable {
    public String id;
    public String sch_name;
    public String sch_city;
    public int city_id;
}
