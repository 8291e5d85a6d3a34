/*
 * Serializable version record. version is a string, versionCode a long and force an int; the two
 * numbers read 0 when unset.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    /**
     * desc : 1:修复一些BUG
     * force : 2
     * version : 2.3
     */
    public String desc;
    public int force;
    public String url;
    public String version;
    public long versionCode;
}
