package net.teldato.mobile.custome;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji-free edit box of the older screens; the same as the view package's one.
 */
public class ContainsEmojiEditText extends net.teldato.mobile.view.ContainsEmojiEditText {

    /**
     * Only these two constructors exist, so a style attribute cannot be passed.
     */
    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
