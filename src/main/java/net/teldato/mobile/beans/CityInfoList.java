/*
 * City list response: a status code, a message and a list of CityInfo entries.
 */
package net.teldato.mobile.beans;

import java.util.List;

/**
 * 获取城市信息列表
 */

public class CityInfoList {
    public int code;
    public String msg;
    public List<CityInfo> data;
}
