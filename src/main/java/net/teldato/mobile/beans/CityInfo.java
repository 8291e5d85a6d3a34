package net.teldato.mobile.beans;

/**
 * A city of the older city list response, the same as bean.CityInfo.
 */
public class CityInfo extends net.teldato.mobile.bean.CityInfo {
}
