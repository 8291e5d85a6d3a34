/* Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view), which no registry serves: only
 * its Style, the crop shape set with ImagePicker.setStyle. The crop itself is done by ImageGridActivity. */
package com.lzy.imagepicker.view;

/**
 * Only the Style enum here; ImagePicker's CropImageView is a cropping view.
 */
public final class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
