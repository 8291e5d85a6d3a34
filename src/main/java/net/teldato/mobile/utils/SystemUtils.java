package net.teldato.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The library's toasts (showShort) plus opening a link in the browser.
 */
public class SystemUtils extends ddzx.com.three_lib.utils.SystemUtils {

    public static void openBrowser(Context context, String url) {
        // A null or empty link does nothing; anything else goes to Uri.parse as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
