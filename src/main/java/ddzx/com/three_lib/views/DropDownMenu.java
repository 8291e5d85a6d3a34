package ddzx.com.three_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;

import ddzx.com.three_lib.R;

import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping a tab opens its popup view over the content
 * (with a dim mask); tapping it again, another tab or the mask closes it. The tab row holds a
 * divider between tabs, so a tab's position in the row is twice its index (0, 2, 4...).
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** Row position of the open tab, -1 when none is open. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xffffffff);
        // Children of this layout, in order: tab row, one-pixel line, container.
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xffe5e5e5);
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per text, with popupViews.get(i) as the popup of tab i, over contentView.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Popup i must be child i of popupMenuViews, since a tab finds its popup at row position /
        // 2.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // Order sets the drawing order: content at 0, the mask above it at 1, popups on top at 2.
        // The fixed indexes need the earlier children already added.
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Popups wrap their height at the top of the container; the mask covers the content under
        // them.
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popupView : popupViews) {
            popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // All start hidden; switchMenu shows one at a time.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView);
        }
    }

    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_unselected));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.green_down), null);
        tab.setText(tabTexts.get(i));
        int padding = ConvertUtils.dp2px(12);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        // Zero width with weight 1 makes the tabs share the row equally. Dividers keep their fixed
        // one-pixel width.
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // No divider after the last tab, so n tabs make 2n - 1 row children.
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xffe5e5e5);
            LayoutParams params = new LayoutParams(1, ConvertUtils.dp2px(16));
            params.gravity = Gravity.CENTER_VERTICAL;
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * Opens the popup of the tapped tab, or closes it when it is the open one.
     */
    private void switchMenu(View target) {
        // Example: the third tab sits at row position 4, and its popup is child 2.
        int position = tabMenuView.indexOfChild(target);
        // Read before closeMenu resets currentTabPosition to -1.
        boolean wasOpen = position == currentTabPosition;
        // Closing first hides the popup of any other open tab before this one opens.
        closeMenu();
        if (!wasOpen) {
            currentTabPosition = position;
            setTabSelected((TextView) target, true);
            popupMenuViews.getChildAt(position / 2).setVisibility(VISIBLE);
            popupMenuViews.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }
    }

    private void setTabSelected(TextView tab, boolean selected) {
        tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.drop_down_selected : R.color.drop_down_unselected));
        // The arrow is swapped only on tabs that have one.
        if (tab.getCompoundDrawables()[2] != null) {
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), selected ? R.mipmap.green_up : R.mipmap.green_down), null);
        }
    }

    /**
     * Closes the open popup, if any.
     */
    public void closeMenu() {
        if (currentTabPosition != -1) {
            setTabSelected((TextView) tabMenuView.getChildAt(currentTabPosition), false);
            popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
            currentTabPosition = -1;
        }
        // closeMenu is public and may run before setDropDownMenu has built the mask and popups.
        if (popupMenuViews != null) popupMenuViews.setVisibility(GONE);
        if (maskView != null) maskView.setVisibility(GONE);
    }

    /**
     * Text of the open tab.
     */
    public void setTabText(String text) {
        // Does nothing while no tab is open.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * The tab at the given row position (0, 2, 4...), or null when there is no tab there.
     */
    public TextView getTextViewByPostion(int position) {
        // Odd positions are dividers and out-of-range positions have no child; both give null.
        View view = tabMenuView.getChildAt(position);
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * The tab at the given row position (0, 2, 4...) only shows its text: tapping it opens
     * nothing (its popup is a placeholder).
     */
    public void setClickEnable(int position) {
        View view = tabMenuView.getChildAt(position);
        if (view != null) {
            // View.setOnClickListener makes the view clickable even when given null, so
            // setClickable(false) has to come after it.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
