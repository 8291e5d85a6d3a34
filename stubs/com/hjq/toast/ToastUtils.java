/* Stand-in for ToastUtils (com.hjq.toast), which no registry serves: shows android Toasts from any
 * thread, one at a time (a new one replaces the one on screen), drawn in the style set with
 * initStyle(). */
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.ToastBlackStyle;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static ToastBlackStyle sStyle;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void initStyle(ToastBlackStyle style) {
        sStyle = style;
    }

    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(application) has not been called");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        if (sStyle != null) {
            TextView view = new TextView(sApplication);
            view.setText(text);
            view.setTextColor(sStyle.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sStyle.getTextSize());
            view.setGravity(Gravity.CENTER);
            view.setPadding(sStyle.getPaddingHorizontal(), sStyle.getPaddingVertical(),
                    sStyle.getPaddingHorizontal(), sStyle.getPaddingVertical());
            GradientDrawable background = new GradientDrawable();
            background.setColor(sStyle.getBackgroundColor());
            background.setCornerRadius(sStyle.getCornerRadius());
            view.setBackground(background);
            sToast.setView(view);
        }
        sToast.show();
    }
}
