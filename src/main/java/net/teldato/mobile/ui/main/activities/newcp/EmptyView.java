/*
 * Builds its layout in code: a vertical, centred column padded 60dp above and below, holding a
 * gray 14sp tip line and a blue second line set 12dp below it.
 */
package net.teldato.mobile.ui.main.activities.newcp;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import net.teldato.mobile.R;

/**
 * Empty state of the new assessment lists: a "no data" line and, under it, a function button that
 * a list can hide (setFunctionVisibale).
 */
public class EmptyView extends LinearLayout {

    private TextView tvTips;
    private TextView tvFunction;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // dp2px converts using the device density, so the spacing keeps the same physical size
        // across screens.
        setPadding(0, ConvertUtils.dp2px(60), 0, ConvertUtils.dp2px(60));
        tvTips = new TextView(context);
        tvTips.setText(R.string.no_data);
        tvTips.setTextColor(Color.GRAY);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvTips);
        tvFunction = new TextView(context);
        tvFunction.setText("刷新");
        tvFunction.setTextColor(getResources().getColor(R.color.color_blue));
        tvFunction.setPadding(0, ConvertUtils.dp2px(12), 0, 0);
        addView(tvFunction);
    }

    /**
     * Returns this so a caller can create, configure and pass the view in one expression; any View
     * visibility constant is accepted.
     */
    public EmptyView setFunctionVisibale(int visibility) {
        tvFunction.setVisibility(visibility);
        return this;
    }
}
