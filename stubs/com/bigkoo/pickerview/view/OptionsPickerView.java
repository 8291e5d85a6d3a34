/* Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view, 4.x API), which no
 * registry serves: a dialog at the bottom of the screen with a cancel/confirm bar and one to three wheel
 * columns (NumberPicker) of options, either linked (setPicker: the second column lists the children of
 * the first's choice, the third those of the second's) or independent (setNPicker). Confirming tells the
 * listener the chosen indexes. An option shows its IPickerViewData text, else its toString. Views are
 * built in code. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int cancelColor;
    private final int submitColor;
    private final int titleBgColor;
    private final int contentTextSize;

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<T> nOptions2Items;
    private List<T> nOptions3Items;
    private boolean linked;

    private Dialog dialog;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor,
                             int titleBgColor, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.titleBgColor = titleBgColor;
        this.contentTextSize = contentTextSize;
    }

    /** Two linked columns: options2Items.get(i) are the choices under options1Items.get(i). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Up to three linked columns. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        linked = true;
        dialog = null;
    }

    /** Up to three independent columns. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1Items = options1Items;
        this.nOptions2Items = options2Items;
        this.nOptions3Items = options3Items;
        linked = false;
        dialog = null;
    }

    /**
     * Shows in its own Dialog window, whereas the library by default adds its view into the
     * activity's decor view.
     */
    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog created = new Dialog(context);
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton("取消", cancelColor);
        cancel.setOnClickListener(v -> created.dismiss());
        TextView submit = barButton("确定", submitColor);
        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionsSelect(valueOf(picker1), valueOf(picker2), valueOf(picker3), v);
            }
            created.dismiss();
        });
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setPadding(0, dp(8), 0, dp(8));
        picker1 = column(wheels);
        fill(picker1, options1Items);
        picker2 = (linked ? options2Items : nOptions2Items) == null ? null : column(wheels);
        fill(picker2, linked ? childrenOf(options2Items, 0) : nOptions2Items);
        picker3 = (linked ? options3Items : nOptions3Items) == null ? null : column(wheels);
        fill(picker3, linked ? childrenOf(childrenOf(options3Items, 0), 0) : nOptions3Items);
        if (linked) {
            picker1.setOnValueChangedListener((p, oldValue, newValue) -> {
                fill(picker2, childrenOf(options2Items, newValue));
                fill(picker3, childrenOf(childrenOf(options3Items, newValue), 0));
            });
            if (picker2 != null) {
                picker2.setOnValueChangedListener((p, oldValue, newValue) ->
                        fill(picker3, childrenOf(childrenOf(options3Items, picker1.getValue()), newValue)));
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        created.setContentView(root);
        Window window = created.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return created;
    }

    private NumberPicker column(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // NumberPicker.setTextSize exists only from API 29, so on older devices the columns keep
        // the platform text size and contentTextSize has no effect, while the library sizes its
        // wheels on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows items in picker at the first one; an empty or missing list shows one blank row. */
    private void fill(NumberPicker picker, List<T> items) {
        if (picker == null) {
            return;
        }
        String[] texts;
        if (items == null || items.isEmpty()) {
            texts = new String[]{""};
        } else {
            texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = textOf(items.get(i));
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static <E> E childrenOf(List<E> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() ? null : lists.get(index);
    }

    private static String textOf(Object item) {
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                : String.valueOf(item);
        return text == null ? "" : text;
    }

    private static int valueOf(NumberPicker picker) {
        return picker == null ? 0 : picker.getValue();
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
