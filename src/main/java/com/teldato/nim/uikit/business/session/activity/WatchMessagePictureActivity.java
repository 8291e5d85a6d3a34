package com.teldato.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;

import java.io.File;

/**
 * A chat picture on the whole screen, to zoom and move; a tap closes it.
 */
public class WatchMessagePictureActivity extends AppCompatActivity {

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_URL = "url";

    public static void start(Context context, IMMessage message, String url) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_URL, url);
        // The flag is added every time, so callers may pass any context, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiTouchZoomableImageView imageView = new MultiTouchZoomableImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The copy on the device when there is one, else the picture's address.
        Object source = getIntent().getStringExtra(EXTRA_URL);
        // The message is optional. Without one, or without a file on the device, the address is
        // loaded.
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        if (message != null && message.getAttachment() instanceof FileAttachment) {
            // Only a path that exists is used; an empty path or a deleted file falls back to the
            // address.
            String path = ((FileAttachment) message.getAttachment()).getPath();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                source = new File(path);
            }
        }
        // Glide takes either a String address or a File. The default picture shows when the load
        // fails.
        Glide.with(this).load(source).error(R.drawable.nim_image_default).into(imageView);
    }
}
