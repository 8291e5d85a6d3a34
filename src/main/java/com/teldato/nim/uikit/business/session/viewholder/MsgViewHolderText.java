/*
 * Turns the shared tip-text layout into a chat bubble body by restyling its text view, then shows
 * the message content through MoonUtil with ImageSpan bottom alignment.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.business.session.emoji.MoonUtil;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

/**
 * A text message in a bubble; also shows the text of messages no card is registered for.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Reuses the tip layout, whose colour, size and padding inflateContentView then overrides.
        return R.layout.nim_message_item_tip_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_tip);
        bodyTextView.setTextColor(Color.BLACK);
        bodyTextView.setTextSize(16);
        // Caps the bubble at 65% of the screen width, for example 702 px on a 1080 px-wide
        // display.
        bodyTextView.setMaxWidth((int) (ScreenUtil.getDisplayWidth() * 0.65));
        // Padding is 10 dp at the sides and 6 dp top and bottom, converted to pixels for the
        // device density.
        int h = ScreenUtil.dip2px(10);
        int v = ScreenUtil.dip2px(6);
        bodyTextView.setPadding(h, v, h, v);
    }

    @Override
    protected void bindContentView() {
        MoonUtil.identifyFaceExpression(context, bodyTextView, message.getContent(), ImageSpan.ALIGN_BOTTOM);
    }
}
