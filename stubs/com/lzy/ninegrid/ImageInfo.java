/* Stand-in for NineGridView's ImageInfo (com.lzy.ninegrid), which no registry serves: one image of a
 * NineGridView, its thumbnail shown in the grid and its big image in the preview. */
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
