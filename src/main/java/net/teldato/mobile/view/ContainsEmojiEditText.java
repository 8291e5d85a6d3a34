/*
 * An edit box whose every constructor runs init, which adds an input filter that drops surrogate
 * characters and U+2600–U+27BF symbols from each insertion.
 */
package net.teldato.mobile.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box that keeps emoji out of what is typed or pasted (the server stores plain text).
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The new filter is appended to the filters already set, such as a maxLength from XML,
        // rather than replacing them.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            SpannableStringBuilder kept = null;
            // Walks backwards so a deletion never shifts positions still to be checked; the copy
            // is made only at the first hit, and null keeps the input unchanged. Example: a, two
            // surrogate halves, b (start 0, end 4) loses index 2 then 1, giving ab.
            for (int i = end - 1; i >= start; i--) {
                int c = source.charAt(i);
                if (Character.isSurrogate((char) c) || (c >= 0x2600 && c <= 0x27BF)) {
                    if (kept == null) {
                        kept = new SpannableStringBuilder(source, start, end);
                    }
                    kept.delete(i - start, i - start + 1);
                }
            }
            return kept;
        };
        setFilters(filters);
    }
}
