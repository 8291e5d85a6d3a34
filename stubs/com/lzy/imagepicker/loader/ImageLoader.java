/* Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker.loader), which no registry serves: the
 * app's loader, set with ImagePicker.setImageLoader, that the picker screens show their images with. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows the image at path (file path or URL) in imageView, sized about width x height. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
