/*
 * School id, name and city, all Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
    public String sch_name;
    public String sch_city;
    public String id;
}
