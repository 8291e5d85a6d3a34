/*
 * Shows a result card whose title and image come from the attachment data, and on tap opens a web
 * page for that result. inflateContentView sets fixed labels and shows a role-styled button only
 * on received messages. bindContentView fills the title and image for each message. onItemClick
 * builds the request parameters in a sorted map and hands them to Web.open together with the data
 * title.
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
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.TreeMap;

public class MsgViewHolderLiangbiaoJieguo extends MsgViewHolderBase {

    private ImageView image;
    private TextView title;
    private TextView type;
    private TextView btn;

    public MsgViewHolderLiangbiaoJieguo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_base;
    }

    @Override
    protected void inflateContentView() {

        image = (ImageView) findViewById(R.id.message_item_image);
        title = (TextView) findViewById(R.id.message_item_title);
        type = (TextView) findViewById(R.id.message_item_type);

        btn = (TextView) findViewById(R.id.message_item_btn);

        type.setText("测评结果");
        btn.setText("查看结果");

        // Sent messages hide the button entirely. For received ones, the background follows the
        // first matching role check, with the teacher style as the fallback.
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
    }

    @Override
    protected void onItemClick() {
        // super.onItemClick() runs before the fast-click and attachment guards, so the base
        // behavior happens even when this method returns early.
        super.onItemClick();
        if (Sys.isFastClick()) {
            return;
        }

        if (getAtatachment() == null || !(getAtatachment() instanceof AttachmentLiangbiaoJieguo) || getAtatachment().getData() == null) {
            //item set to null attachment
            return;
        }

        // Only data type 11 opens the page. The id becomes a string by concatenation with "", so
        // an id of 42 is sent as result_id "42".
        if (getAtatachment().getData().getType() == 11) {

            TreeMap<String, String> params = new TreeMap<>();
            params.put("result_id", "" + getAtatachment().getData().getId());
            params.put("show_type", "1");

            // This tests the sender account's user type against IM.UType.ROMA_CAREER, not whether
            // the message was received. The version parameter is added only when that test holds.
            boolean isReceived = UserInfoHelper.getUtype(message.getFromAccount()) == IM.UType.ROMA_CAREER.getType();
            if (isReceived) {
                params.put("version", "C1.0.0");
            }
            Web.open(getAtatachment().getData().getTitle(), "evaluate2/api/result/getinfo", params);
        }

    }

    @Override
    protected void bindContentView() {

        title.setText(getAtatachment().getData().getTitle());

        // The data's ext value is passed unchanged to Glide as the image source.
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
