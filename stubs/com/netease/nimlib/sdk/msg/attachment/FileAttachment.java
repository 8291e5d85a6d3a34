/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * a file carried by a message. Here "url" is where the file can be fetched (a file: URI of the
 * device's attachment folder, or an http address) and "path" the local copy once it is on the device. */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSON;

public class FileAttachment implements MsgAttachment {
    private String path;
    private long size;
    private String url;
    private String displayName;
    private String extension;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The address of the file as it was sent (no resized copies are made here). */
    public String getOriginalUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
