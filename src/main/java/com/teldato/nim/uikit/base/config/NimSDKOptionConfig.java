package com.teldato.nim.uikit.base.config;

import com.netease.nimlib.sdk.SDKOptions;
import com.teldato.nim.uikit.base.Sys;

import java.io.File;

/**
 * Options the IM SDK is initialised with.
 */
public class NimSDKOptionConfig {

    /**
     * Sys.init must have run first; before it Sys.context is null and this throws.
     */
    public static SDKOptions getSDKOptions() {
        SDKOptions options = new SDKOptions();
        // Attachment files (pictures, consultation records) are kept in the app's own storage.
        options.sdkStorageRootPath = new File(Sys.context.getFilesDir(), "nim").getAbsolutePath();
        return options;
    }
}
