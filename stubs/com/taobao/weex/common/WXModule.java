/* Stand-in for Weex (com.taobao.weex), which no registry serves: the base of native modules whose
 * methods pages' scripts call. */
package com.taobao.weex.common;

public abstract class WXModule {
}
