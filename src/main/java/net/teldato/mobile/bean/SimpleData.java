/*
 * Pairs a school name with a host string.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SimpleData implements Serializable {
    public String sch_name;
    public String host;
}
