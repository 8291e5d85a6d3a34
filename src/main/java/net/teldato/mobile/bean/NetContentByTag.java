/*
 * Content text with an int type code that says what kind of content it is.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class NetContentByTag implements Serializable {
    public String content;
    public int type;// 1：语言，2：js，3：css)
}
