/*
 * Renders a chat message card whose attachment data supplies a title, a content line and an image
 * address, and lets a student open it through a listener the host sets on IM. inflateContentView
 * finds the views once, picks colors by the current role, and attaches click and long-click
 * handlers to the container. bindContentView then fills those views from
 * getAtatachment().getData() for each bound message. The click handler reads the attachment again
 * at click time, so it acts on whichever message is bound when the tap happens.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiao;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLiangbiao extends MsgViewHolderBase {

    private ImageView image;
    private TextView title;
    private TextView type;
    private TextView content;
    private View line;

    public MsgViewHolderLiangbiao(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_evaluate;
    }

    @Override
    protected void inflateContentView() {

        // disableClick() runs before the container is given its own click and long-click listeners
        // further down.
        disableClick();

        image = (ImageView) findViewById(R.id.message_item_image);
        title = (TextView) findViewById(R.id.message_item_title);
        type = (TextView) findViewById(R.id.message_item_type);
        content = (TextView) findViewById(R.id.message_item_ext);
        line = findViewById(R.id.message_item_line);

        type.setText("测评量表");

        // The role checks run in order, so when Sys.isRomaCareer() and Sys.isStudent() are both
        // true, the first branch's colors win. Any other role gets a grey line and grey text.
        if (Sys.isRomaCareer()) {
            line.setBackgroundColor(context.getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
            type.setTextColor(context.getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
            content.setTextColor(context.getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));

        } else if (Sys.isStudent()) {
            line.setBackgroundColor(context.getResources().getColor(R.color.nim_ddzx_student_blue_dark));
            type.setTextColor(context.getResources().getColor(R.color.nim_ddzx_student_blue_dark));
            content.setTextColor(context.getResources().getColor(R.color.nim_ddzx_student_blue_dark));
        } else {
            line.setBackgroundColor(context.getResources().getColor(R.color.split_line_grey_color_d9d9d9));
            type.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
            content.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        }

        line.setVisibility(View.VISIBLE);

        View root = findViewById(R.id.message_item_container);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }

                // Returns unless the bound attachment is an AttachmentLiangbiao with non-null
                // data. The checks short-circuit, so getData() is never called on a null
                // attachment.
                if (getAtatachment() == null || !(getAtatachment() instanceof AttachmentLiangbiao) || getAtatachment().getData() == null) {
                    //item set to null attachment
                    return;
                }

                // Only data type 1 reacts to a tap. A student opens the item through
                // IM.onLiangbiaoClickListener with the sender account, item id and title. If that
                // listener is missing, a NullPointerException is thrown, so the host must set it
                // first. Other roles only get a toast.
                if (getAtatachment().getData().getType() == 1) {
                    if (Sys.isStudent()) {
                        if (IM.onLiangbiaoClickListener != null) {
                            IM.onLiangbiaoClickListener.open(message.getFromAccount(), getAtatachment().getData().getId(), getAtatachment().getData().getTitle());
                        } else {
                            throw new NullPointerException("请先设置 IM.onLiangbiaoClickListener");
                        }
                    } else {
                        Sys.toast("您是导师,不用测评哦~");
                    }
                }
            }
        });

        root.setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindContentView() {

        // Title and content come straight from the attachment data. Glide then loads the data's
        // ext value as the image source, center-cropped into image.
        title.setText(getAtatachment().getData().getTitle());

        content.setText(getAtatachment().getData().getContent());

        Glide.with(context)
                .load(getAtatachment().getData().getExt())
                .apply(RequestOptions.centerCropTransform())
                .into(image);

    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

}
