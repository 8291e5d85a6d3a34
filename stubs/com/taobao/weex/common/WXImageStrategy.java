/* Stand-in for Weex (com.taobao.weex), which no registry serves: how an image of a page is
 * loaded. */
package com.taobao.weex.common;

public class WXImageStrategy {
}
