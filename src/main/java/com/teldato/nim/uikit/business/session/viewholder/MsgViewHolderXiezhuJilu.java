/*
 * Shows a consultation-record card with a round image, a title, a fixed type label and, on
 * received messages, a view button tinted by user role. Labels, button and click handling are set
 * up once in inflateContentView. bindContentView fills the title and image from the attachment
 * data on each bind. A tap opens the message history screen only for a valid attachment of the
 * expected type.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.ui.activity.MessageHistoryByUserActivity;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuJilu;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderXiezhuJilu extends MsgViewHolderBase {

    private ImageView image;
    private TextView title;
    private TextView type;
    private TextView btn;

    public MsgViewHolderXiezhuJilu(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_base;
    }

    @Override
    protected void inflateContentView() {
        disableClick();

        View contaner = (View) findViewById(R.id.message_item_container);
        image = (ImageView) findViewById(R.id.message_item_image);
        title = (TextView) findViewById(R.id.message_item_title);
        type = (TextView) findViewById(R.id.message_item_type);
        btn = (TextView) findViewById(R.id.message_item_btn);

        type.setText("咨询记录");
        btn.setText("查看");

        // The role checks run in order, so when more than one holds, the first matching drawable
        // wins. Sent cards hide the button.
        if (isReceivedMessage()) {
            if (Sys.isRomaCareer()) {
                btn.setBackgroundResource(R.drawable.ddzx_im_btn_bg_lmsy);
            } else if (Sys.isStudent()) {
                btn.setBackgroundResource(R.drawable.ddzx_im_btn_bg_student);
            } else {
                btn.setBackgroundResource(R.drawable.ddzx_im_btn_bg_teacher);
            }
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }

        contaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps inside the fast-click window are dropped.
                if (Sys.isFastClick()) {
                    return;
                }
                // Needs an AttachmentXiezhuJilu with non-null data whose type is 44. Anything
                // else, including a null attachment, shows the invalid-record toast instead.
                if (getAtatachment() != null && getAtatachment() instanceof AttachmentXiezhuJilu
                        && getAtatachment().getData() != null && getAtatachment().getData().getType() == 44) {
                    MessageHistoryByUserActivity.start(context, message);
                } else {
                    Sys.toast("无效的咨询记录");
                }
            }
        });
        // Long press goes to the inherited longClickListener.
        contaner.setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindContentView() {
        // Binding expects a non-null attachment and data.
        title.setText(getAtatachment().getData().getTitle());

        // Center crop, then a 360 px corner radius, with the default avatar as placeholder while
        // loading.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .transforms(new CenterCrop(), new RoundedCorners(360))
                .autoClone();
        Glide.with(context)
                .load(getAtatachment().getData().getPath())
                .apply(options)
                .into(image);
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }
}
