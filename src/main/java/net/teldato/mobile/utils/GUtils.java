package net.teldato.mobile.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import net.teldato.mobile.R;

/**
 * Image loading through Glide with the app's placeholder.
 */
public class GUtils {

    /**
     * Built anew on every call, so a crop or corner transform added by one overload never reaches
     * another load.
     */
    private static RequestOptions options() {
        // A failed load shows the same default image as the wait.
        return RequestOptions.placeholderOf(R.drawable.ic_default_image).error(R.drawable.ic_default_image);
    }

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options()).into(imageView);
    }

    /**
     * With circle true the picture is cut to a circle (head images, logos).
     */
    public static void display(Context context, String url, ImageView imageView, boolean circle) {
        Glide.with(context).load(url).apply(circle ? options().circleCrop() : options()).into(imageView);
    }

    /**
     * Corners rounded by radius pixels.
     */
    public static void display(Context context, String url, ImageView imageView, int radius) {
        // RoundedCorners refuses a radius of 0 or less, so callers pass a positive pixel count.
        Glide.with(context).load(url).apply(options().transform(new RoundedCorners(radius))).into(imageView);
    }
}
