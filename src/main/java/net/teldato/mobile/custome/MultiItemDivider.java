package net.teldato.mobile.custome;

import android.content.Context;

/**
 * List divider of the older screens, the library's MultiItemDivider (mode 0: no line under the
 * last item).
 */
public class MultiItemDivider extends ddzx.com.three_lib.utils.MultiItemDivider {

    /**
     * The orientation and drawable pass unchanged to the library divider.
     */
    public MultiItemDivider(Context context, int orientation, int drawableRes) {
        super(context, orientation, drawableRes);
    }
}
