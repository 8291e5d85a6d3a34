/*
 * Builds a white horizontal bar in code: a text field that takes the free width and a blue send
 * text on its right; callers read the field through getEmojiEditText and react to the send tap
 * through setSendLisener.
 */
package ddzx.com.three_lib.views;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * The input bar shown above the keyboard for writing a comment or reply: a text field and a send
 * button.
 */
public class InputPublishConentView extends LinearLayout {

    private final EditText editText;
    private final TextView tvSend;

    public InputPublishConentView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = ConvertUtils.dp2px(10);
        setPadding(padding, padding, padding, padding);
        // The view sets its own layout params, so a parent's addView without params gets full
        // width and wrapped height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(activity);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The field grows up to 4 lines and then scrolls its text.
        editText.setMaxLines(4);
        editText.setHint("发表感悟");
        // Width 0 with weight 1 gives the field all the width left after the send button.
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        tvSend = new TextView(activity);
        tvSend.setText("发送");
        tvSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSend.setTextColor(0xff3f8cff);
        // The left padding keeps the send text apart from the field; the vertical padding is half,
        // 5dp each side.
        tvSend.setPadding(padding, padding / 2, 0, padding / 2);
        addView(tvSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEmojiEditText() {
        return editText;
    }

    /**
     * The send text reacts to nothing until a listener is set; each call replaces the last one.
     */
    public void setSendLisener(OnClickListener listener) {
        tvSend.setOnClickListener(listener);
    }
}
