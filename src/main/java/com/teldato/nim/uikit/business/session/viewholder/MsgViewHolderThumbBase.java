package com.teldato.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

import java.io.File;

/**
 * A message shown as a picture: the file on the device when it is there, else its address.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** What to show for the file at path (the file itself, or a smaller copy of it). */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_image);
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        Object source = !TextUtils.isEmpty(path) && new File(path).exists()
                ? thumbFromSourceFile(path) : attachment.getUrl();
        RequestOptions options = new RequestOptions()
                .override(getImageMaxEdge(), getImageMaxEdge())
                .fitCenter()
                .placeholder(R.drawable.nim_image_default)
                .error(R.drawable.nim_image_default);
        Glide.with(context).load(source).apply(options).into(thumbnail);
    }

    /** Longest side of a picture in the chat: about half the screen width. */
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ScreenUtil.getDisplayWidth());
    }
}
