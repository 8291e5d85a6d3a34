/* Stand-in for Weex (com.taobao.weex), which no registry serves: the SDK's checked exception. */
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
