/* Stand-in for Weex (com.taobao.weex), which no registry serves: the quality asked for an image of
 * a page. */
package com.taobao.weex.dom;

public enum WXImageQuality {
}
