/* Stand-in for ToastUtils (com.hjq.toast), which no registry serves: the black toast style, white
 * text on a translucent black rounded box. */
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;

public class ToastBlackStyle {

    private final float density;

    public ToastBlackStyle(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getBackgroundColor() {
        return 0xB3000000;
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    /** in sp */
    public float getTextSize() {
        return 14;
    }

    public int getCornerRadius() {
        return Math.round(6 * density);
    }

    public int getPaddingHorizontal() {
        return Math.round(24 * density);
    }

    public int getPaddingVertical() {
        return Math.round(12 * density);
    }
}
