/* Stand-in for FlycoDialog (com.flyco.dialog), which no registry serves: the two-button alert.
 * Built in code on a white rounded card: an optional title, the content text, and a left (cancel)
 * and right (confirm) button. Each button runs its OnBtnClickL, or closes the dialog if it has
 * none. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    /** Title and content centred. */
    public static final int STYLE_TWO = 1;

    private String content = "";
    private int style;
    private boolean isTitleShow = true;
    private float titleTextSize = 17.5f;
    private int contentTextColor = Color.DKGRAY;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    private TextView tvTitle;
    private TextView tvContent;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    /** size in sp */
    public NormalDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    /** Listeners of the buttons from left to right: cancel, confirm. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        int pad = dp(20);
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setMinimumWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(5));
        card.setBackground(bg);

        tvTitle = new TextView(mContext);
        tvTitle.setText("温馨提示");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(pad, pad, pad, 0);
        card.addView(tvTitle);

        tvContent = new TextView(mContext);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setPadding(pad, pad, pad, pad);
        card.addView(tvContent);

        View line = new View(mContext);
        line.setBackgroundColor(0xFFE0E0E0);
        card.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Always two buttons; the library shows one to three, as btnNum sets.
        buttons.addView(button("取消", 0), new LinearLayout.LayoutParams(0, dp(45), 1));
        View divider = new View(mContext);
        divider.setBackgroundColor(0xFFE0E0E0);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(button("确定", 1), new LinearLayout.LayoutParams(0, dp(45), 1));
        card.addView(buttons);
        return card;
    }

    @Override
    public void setUiBeforShow() {
        tvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        tvContent.setText(content);
        tvContent.setTextColor(contentTextColor);
        int gravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        tvTitle.setGravity(gravity);
        tvContent.setGravity(gravity);
    }

    private TextView button(String text, final int index) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(0xFF0F82D2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index < listeners.length && listeners[index] != null) {
                    listeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
