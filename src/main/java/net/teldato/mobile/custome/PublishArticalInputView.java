/*
 * Builds a post input bar made of an emoji-capable text field, a character counter and a send
 * label. Every constructor calls init, which inflates the layout into this view, finds the three
 * children and attaches a watcher. After each edit, the watcher recolors the send label and
 * rewrites the counter. Callers attach the send action through setSendLisener.
 */
package net.teldato.mobile.custome;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.teldato.mobile.R;

/**
 * 发帖输入栏
 */
public class PublishArticalInputView extends LinearLayout {

    // content
    private ContainsEmojiEditText emojiEditText;
    // count textview
    private TextView tvCount;
    // send textview
    private TextView tvSend;
    private Context context;


    public ContainsEmojiEditText getEmojiEditText() {
        return emojiEditText;
    }

    public void setEmojiEditText(ContainsEmojiEditText emojiEditText) {
        this.emojiEditText = emojiEditText;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public void setTvCount(TextView tvCount) {
        this.tvCount = tvCount;
    }

    public TextView getTvSend() {
        return tvSend;
    }

    public void setTvSend(TextView tvSend) {
        this.tvSend = tvSend;
    }

    public PublishArticalInputView(Context context) {
        super(context);
        init(context);
    }

    public PublishArticalInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublishArticalInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated views to this layout, so lookups on
        // myView search this view's own children.
        View myView = LayoutInflater.from(context).inflate(R.layout.view_artical_input_layout, this);
        emojiEditText = ((ContainsEmojiEditText) myView.findViewById(R.id.et_publish_discuss));
        tvCount = ((TextView) myView.findViewById(R.id.tv_discuss_count));
        tvSend = ((TextView) myView.findViewById(R.id.tv_send));

        emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after typing "hello" the length is 5, so the send label turns blue and
                // the counter reads "5/200". Clearing the text restores the info color and
                // "0/200".
                if (s.toString().length() > 0) {
                    tvSend.setTextColor(getResources().getColor(R.color.color_blue));
                    tvCount.setText(s.toString().length() + "/200");
                } else {
                    tvSend.setTextColor(getResources().getColor(R.color.color_info));
                    tvCount.setText("0/200");
                }
            }
        });
    }

    /**
     * This works on any constructed instance because init has already found tvSend. The new
     * listener replaces any earlier one on that label.
     */
    public void setSendLisener(OnClickListener clickListener) {
        tvSend.setOnClickListener(clickListener);
    }


}
