/*
 * Shows a consultation-history card backed by a file attachment. The title comes from the message
 * text and the avatar from a remote extension entry. Binding starts the attachment download while
 * no local file path exists. A tap opens the message history screen only once that path is
 * present, otherwise it shows a downloading toast. The attachment is cached at inflation and read
 * by both the click check and the bind step.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.ui.activity.MessageHistoryByUserActivity;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderXiezhuJiluHistory extends MsgViewHolderBase {

    private ImageView image;
    private TextView title;
    private TextView type;
    private TextView btn;

    /**
     * Set by a cast in inflateContentView, so the message attachment must be a FileAttachment.
     */
    private FileAttachment msgAttachment;

    public MsgViewHolderXiezhuJiluHistory(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_history;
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
                if (Sys.isFastClick()) {
                    return;
                }
                // Download state is read at tap time, so a tap after the download has produced a
                // path opens the history.
                if (isOriginDataHasDownloaded()) {
                    MessageHistoryByUserActivity.start(context, message);
                } else {
                    Sys.toast("协助咨询记录正在下载中");
                }
            }
        });
        contaner.setOnLongClickListener(longClickListener);

        msgAttachment = (FileAttachment) message.getAttachment();
    }

    private boolean isOriginDataHasDownloaded() {
        // Downloaded means a non-empty local path; null and empty both count as not downloaded.
        return !TextUtils.isEmpty(msgAttachment.getPath());
    }

    @Override
    protected void bindContentView() {
        title.setText(message.getContent());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .transforms(new CenterCrop(), new RoundedCorners(360))
                .autoClone();
        // The default avatar URI is the fallback. Any exception while reading the avatar entry,
        // such as a missing extension map or key, keeps it.
        String avatarUrl = UserInfoHelper.resourceIdToUri(R.drawable.nim_avatar_default);
        try {
            avatarUrl = message.getRemoteExtension().get("avatar").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Glide.with(context)
                .load(avatarUrl)
                .apply(options)
                .into(image);

        // Requests the download on each bind while the path is empty, so a later tap can find a
        // local file.
        if (!isOriginDataHasDownloaded()) {
            downloadAttachment();
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }
}
