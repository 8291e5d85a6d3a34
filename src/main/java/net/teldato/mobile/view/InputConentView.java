/*
 * Builds its own children in code: a vertical emojiView holding the edit box with a grey counter
 * beneath it. A text watcher refreshes the counter after each edit, and setMax swaps the length
 * limit and refreshes the counter too.
 */
package net.teldato.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer box: an emoji-free edit area with a "typed/max" counter under it; at most max
 * characters are taken (200 unless setMax says otherwise).
 */
public class InputConentView extends LinearLayout {

    /**
     * The only child of this layout; the edit box and the counter live inside it.
     */
    private LinearLayout emojiView;
    private ContainsEmojiEditText emojiEditText;
    private TextView tvCount;
    /**
     * Read by showCount, so setMax must change it before the counter is redrawn.
     */
    private int max = 200;

    public InputConentView(Context context) {
        super(context);
        init(context);
    }

    public InputConentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        emojiView = new LinearLayout(context);
        emojiView.setOrientation(VERTICAL);
        addView(emojiView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiEditText = new ContainsEmojiEditText(context);
        emojiEditText.setGravity(Gravity.TOP | Gravity.START);
        emojiEditText.setMinLines(3);
        emojiEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emojiView.addView(emojiEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.END);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvCount.setTextColor(Color.GRAY);
        emojiView.addView(tvCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // afterTextChanged sees the text after all filters have run, so the count never includes
        // removed emoji or characters past max.
        emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Installs the default limit and shows "0/200" before any typing.
        setMax(max);
    }

    public void setMax(int max) {
        this.max = max;
        List<InputFilter> filters = new ArrayList<>();
        // Drops any earlier LengthFilter so repeated calls don't stack limits, where the smallest
        // would win, while the emoji filter stays.
        for (InputFilter filter : emojiEditText.getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(max));
        emojiEditText.setFilters(filters.toArray(new InputFilter[0]));
        // Filters act only on later input, so text already present is kept as it is.
        showCount();
    }

    private void showCount() {
        // Counts the UTF-16 chars of the current text; for example, 12 typed characters give
        // 12/200.
        tvCount.setText(emojiEditText.getText().length() + "/" + max);
    }

    public ContainsEmojiEditText getEmojiEditText() {
        return emojiEditText;
    }

    public LinearLayout getEmojiView() {
        return emojiView;
    }

    public TextView getTvCount() {
        return tvCount;
    }
}
