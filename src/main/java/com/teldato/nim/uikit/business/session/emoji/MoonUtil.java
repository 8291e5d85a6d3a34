package com.teldato.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * Puts message text into a TextView. No sticker set is bundled with the app, so emoji tags such
 * as "[微笑]" stay as written.
 */
public class MoonUtil {

    /**
     * A null value shows as empty text, clearing what the view held before.
     */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value == null ? "" : value);
    }
}
