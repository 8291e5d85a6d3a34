/*
 * Loads an image URL into an ImageView with Glide, showing the library's default_list_icon until
 * the image arrives, optionally with rounded corners.
 */
package ddzx.com.three_lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import ddzx.com.three_lib.R;

/**
 * Image loading through Glide with the library's placeholder.
 */
public class GUtils {

    public static void display(Context context, String url, ImageView imageView) {
        // setDefaultRequestOptions changes the defaults of the request manager Glide.with(context)
        // returns, so later loads through that manager also get this placeholder.
        Glide.with(context)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .load(url).into(imageView);
    }

    /**
     * Same with the corners rounded by the given radius in pixels.
     */
    public static void display(Context context, String url, ImageView imageView, int radius) {
        // bitmapTransform applies RoundedCorners to the loaded bitmap only, so the radius is in
        // pixels of the decoded image.
        Glide.with(context)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }
}
