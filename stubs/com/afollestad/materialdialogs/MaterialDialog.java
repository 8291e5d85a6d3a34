/* Stand-in for Material Dialogs (com.afollestad.materialdialogs): the served 0.9.6.0 build is
 * android.support-based and can't be linked with androidx here. A real android.app.Dialog built in
 * code from its Builder: a title, a content text or a custom view, a single-choice list, and a
 * negative and a positive button. A button press calls its callback (the positive one first hands
 * the chosen list item to the list callback) and then closes the dialog. */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {

        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallbackSingleChoice {

        /** which: the chosen item's position; itemView: its view. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private GravityEnum contentGravity;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private int negativeColor;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private final List<CharSequence> items = new ArrayList<>();
        private ColorStateList choiceWidgetColor;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice listCallbackSingleChoice;
        private View customView;
        private boolean wrapInScrollView;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(@NonNull Context context) {
            this.context = context;
            positiveColor = accentColor(context);
            negativeColor = positiveColor;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(@NonNull GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            return positiveColor(context.getResources().getColor(colorRes, context.getTheme()));
        }

        public Builder negativeColorRes(int colorRes) {
            return negativeColor(context.getResources().getColor(colorRes, context.getTheme()));
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder items(@NonNull CharSequence... items) {
            this.items.clear();
            Collections.addAll(this.items, items);
            return this;
        }

        public Builder items(@NonNull Collection<?> collection) {
            this.items.clear();
            for (Object item : collection) {
                this.items.add(String.valueOf(item));
            }
            return this;
        }

        /** Tint of the radio buttons of a single-choice list. */
        public Builder choiceWidgetColor(ColorStateList color) {
            this.choiceWidgetColor = color;
            return this;
        }

        /** A single-choice list with selectedIndex checked; the choice is handed over on the positive button. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, @NonNull ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder customView(@NonNull View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    private final Builder builder;
    private final TextView titleView;
    private final TextView positiveButton;
    private final TextView negativeButton;
    private RadioGroup choiceGroup;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(2));
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xDE000000);
        titleView.setPadding(pad, 0, pad, dp(16));
        if (builder.title != null) {
            titleView.setText(builder.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        root.addView(titleView);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (builder.content != null) {
            TextView contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            contentView.setTextColor(0x8A000000);
            contentView.setPadding(pad, 0, pad, dp(16));
            if (builder.contentGravity != null) {
                contentView.setGravity(builder.contentGravity.getGravityInt());
            }
            body.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        selectedIndex = builder.selectedIndex;
        // Any non-empty items list is drawn here as radio buttons, even without
        // itemsCallbackSingleChoice. Material Dialogs shows a plain list in that case.
        if (!builder.items.isEmpty()) {
            choiceGroup = new RadioGroup(context);
            choiceGroup.setPadding(dp(16), 0, pad, dp(8));
            for (int i = 0; i < builder.items.size(); i++) {
                RadioButton item = new RadioButton(context);
                item.setId(View.generateViewId());
                item.setText(builder.items.get(i));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setMinHeight(dp(48));
                if (builder.choiceWidgetColor != null) {
                    item.setButtonTintList(builder.choiceWidgetColor);
                }
                choiceGroup.addView(item);
                if (i == selectedIndex) {
                    item.setChecked(true);
                }
            }
            choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    selectedIndex = group.indexOfChild(group.findViewById(checkedId));
                }
            });
            body.addView(choiceGroup);
        }
        if (builder.customView != null && builder.wrapInScrollView) {
            body.addView(builder.customView);
        }
        if (body.getChildCount() > 0) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(body);
            root.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (builder.customView != null && !builder.wrapInScrollView) {
            root.addView(builder.customView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(8), 0, dp(8), 0);
        negativeButton = button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        positiveButton = button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it goes first.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public void setActionButton(@NonNull DialogAction which, CharSequence title) {
        TextView button = which == DialogAction.POSITIVE ? positiveButton : negativeButton;
        button.setText(title);
        button.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    private TextView button(CharSequence text, int color, final DialogAction which) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setMinHeight(dp(36));
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(which);
            }
        });
        return button;
    }

    /**
     * Every button press ends in dismiss(). This stub has no autoDismiss(false) setting, which
     * Material Dialogs offers to keep the dialog open after a press.
     */
    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.listCallbackSingleChoice != null && choiceGroup != null
                    && selectedIndex >= 0 && selectedIndex < builder.items.size()) {
                builder.listCallbackSingleChoice.onSelection(this, choiceGroup.getChildAt(selectedIndex),
                        selectedIndex, builder.items.get(selectedIndex));
            }
            if (builder.onPositive != null) {
                builder.onPositive.onClick(this, which);
            }
        } else if (builder.onNegative != null) {
            builder.onNegative.onClick(this, which);
        }
        dismiss();
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.BLACK;
    }
}
