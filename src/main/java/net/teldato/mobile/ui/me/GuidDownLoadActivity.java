/*
 * Shows a fixed layout under a download-page title, with no data loading or click handling of its
 * own.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;

/**
 * 逻马生涯下载
 */
public class GuidDownLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid_down);
        showContentView();
        setTitle("逻马生涯下载");
    }
}
