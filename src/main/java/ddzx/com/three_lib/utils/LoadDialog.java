/*
 * Builds its layout in code: a dark, rounded, padded column holding an indeterminate spinner above
 * the given text, set as the dialog's content.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Small modal dialog with a spinning progress and a text, shown while a request runs.
 */
public class LoadDialog extends Dialog {

    /**
     * Kept as a field so stopAnimal can hide the spinner later.
     */
    private final ProgressBar progressBar;

    public LoadDialog(Activity activity, String text) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // dp2px turns 20dp into pixels for the screen's density, so the padding looks the same on
        // any screen.
        int padding = ConvertUtils.dp2px(20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at 0xCC alpha, about 80 percent opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(ConvertUtils.dp2px(8));
        layout.setBackground(background);

        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, ConvertUtils.dp2px(10), 0, 0);
        layout.addView(textView);

        setContentView(layout);
        // The window's default background is replaced with an empty GradientDrawable, which draws
        // nothing, so only the rounded layout shows; getWindow() is checked because it may be
        // null.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * Stops the spinning; the dialog itself stays until dismissed.
     */
    public void stopAnimal() {
        // GONE also frees the spinner's space, so the text moves up into it.
        progressBar.setVisibility(View.GONE);
    }
}
