/*
 * Image loader the picker library calls to draw each picture through Glide.
 */
package net.teldato.mobile.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import net.teldato.mobile.R;

/**
 * Loads the image picker's pictures (files or links) through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes at the requested width and height, centerCrop fills the view, and the
        // default image shows until loading ends.
        Glide.with(activity).load(path)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_default_image).override(width, height).centerCrop())
                .into(imageView);
    }
}
