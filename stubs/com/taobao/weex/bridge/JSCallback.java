/* Stand-in for Weex (com.taobao.weex), which no registry serves: hands a module method's result
 * back to the calling script. */
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}
