/* Stand-in for Weex (com.taobao.weex), which no registry serves: the SDK's environment flags. */
package com.taobao.weex;

public class WXEnvironment {

    private static boolean sApkDebugable;

    public static void setApkDebugable(boolean debugable) {
        sApkDebugable = debugable;
    }
}
