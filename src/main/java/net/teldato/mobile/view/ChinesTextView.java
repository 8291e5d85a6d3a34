package net.teldato.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the Chinese title and comments of an interactive question.
 */
public class ChinesTextView extends AppCompatTextView {

    /**
     * No behaviour of its own: both constructors go straight to AppCompatTextView.
     */
    public ChinesTextView(Context context) {
        super(context);
    }

    public ChinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
