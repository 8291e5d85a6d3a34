/* Stand-in for SVProgressHUD (com.bigkoo.svprogresshud), which no registry serves: a progress HUD.
 * It is a real dialog built in code: a dark rounded box with a spinning progress bar and the status
 * text. With the BlackCancel mask the screen behind is dimmed and a tap outside or Back closes it. */
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        /** Dims the screen behind the HUD; a tap outside or Back cancels it. */
        BlackCancel
    }

    private final Context context;
    private Dialog dialog;
    private TextView statusView;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithRecycleLoading(String status) {
        show(status, null);
    }

    public void showWithStatus(String status) {
        show(status, null);
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, maskType);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * In this stub dismissImmediately is the same as dismiss, and dismiss has no fade-out. In the
     * library, dismiss plays an out animation before the HUD goes away, while dismissImmediately
     * removes it at once.
     */
    public void dismissImmediately() {
        dismiss();
    }

    private void show(String status, SVProgressHUDMaskType maskType) {
        if (dialog == null) {
            dialog = createDialog();
        }
        statusView.setText(status);
        statusView.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        boolean cancel = maskType == SVProgressHUDMaskType.BlackCancel;
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        Window window = dialog.getWindow();
        if (cancel) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));

        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        box.addView(statusView, lp);

        d.setContentView(box);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
