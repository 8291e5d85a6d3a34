package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Qiniu upload credential (GET_QINIU_IMAGE_TOKEN): the upload token and the host that serves the
 * uploaded files.
 */
public class ImageToken implements Serializable {

    /**
     * There are no setters, so app code can only read these values.
     */
    private String uptoken;
    private String url;

    public String getUptoken() {
        return uptoken;
    }

    public String getUrl() {
        return url;
    }
}
