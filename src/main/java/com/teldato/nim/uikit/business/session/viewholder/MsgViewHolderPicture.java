/*
 * Shows an image message as a thumbnail and opens the full picture on tap. The normal thumbnail is
 * handled by MsgViewHolderThumbBase. When the configured last mode equals
 * DdzxShowType.READ_HISTORY, bindContentView afterwards loads the original URL over that
 * thumbnail.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.data.DdzxShowType;
import com.teldato.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.teldato.nim.uikit.utils.IMHelper;

/**
 * 图片消息展示
 */
public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void onItemClick() {
        // The attachment is read as a FileAttachment, and its original URL is passed to
        // WatchMessagePictureActivity together with the message.
        FileAttachment attachment = (FileAttachment) message.getAttachment();

        WatchMessagePictureActivity.start(context, message, attachment.getOriginalUrl());
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }

    @Override
    protected void bindContentView() {
        // The base binding runs first. The history branch then sends a second Glide request into
        // the same thumbnail view, which replaces the earlier image.
        super.bindContentView();

        if (IMHelper.getInstance().getConfig().getLastMode() == DdzxShowType.READ_HISTORY.ordinal()) {
            //历史消息 图片显示 并自定义缩略图
            RequestOptions options = new RequestOptions()
                    .override(getImageMaxEdge(), getImageMaxEdge())
                    .fitCenter()
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);

            Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(((FileAttachment) message.getAttachment()).getOriginalUrl())
                    .into(thumbnail);
        }

    }
}
