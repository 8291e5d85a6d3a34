/*
 * Shows the reply-notice screen by inflating its layout only; this class loads no data and sets no
 * listeners.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;

/**
 * 回复我的
 */
public class MyNoticeCommendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_commend);
    }

}
