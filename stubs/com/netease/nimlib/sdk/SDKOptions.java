/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the options given to NIMClient.init. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Folder that holds the files of sent and downloaded attachments; null means the app's files dir. */
    public String sdkStorageRootPath;
}
