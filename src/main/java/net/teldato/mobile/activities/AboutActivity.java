/*
 * Shows the about screen: back closes it, and the version text comes from
 * AppUtils.getAppVersionName(). Long-pressing either of two text views shows a toast and copies
 * that view's current text to the clipboard. Two rows each open WebViewActivity through
 * openActivity with a Bundle holding a page address under "pass_string" and a label under
 * "SCHOOL_NAME".
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.SystemUtils;

/**
 * 功能：关于页面
 *
 */
public class AboutActivity extends BaseSwipeBackActivity {

    private TextView tvGov;
    private TextView tvEmail;
    private TextView tvVerisonCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_tittle)).setText("关于");
        tvGov = (TextView) findViewById(R.id.tv_gov_net);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVerisonCode = (TextView) findViewById(R.id.tv_verison_code);
        // The version is only written when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(AppUtils.getAppVersionName())) {
            tvVerisonCode.setText(AppUtils.getAppVersionName());
        }
        tvGov.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The toast is shown before the copy runs, and returning false reports the long
                // press as not consumed.
                SystemUtils.showShort("复制成功");
                ClipboardUtil.clipboardCopyText(AboutActivity.this, tvGov.getText());
                return false;
            }
        });
        tvEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SystemUtils.showShort("复制成功");
                ClipboardUtil.clipboardCopyText(AboutActivity.this, tvEmail.getText());
                return false;
            }
        });
        findViewById(R.id.tv_net_deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both extras go to WebViewActivity in one Bundle; the other row sends the same
                // keys with different values.
                bundle.putString("pass_string", "http://www.school-app.example/help2.html");
                bundle.putString("SCHOOL_NAME", "服务协议");
                openActivity(WebViewActivity.class, bundle);
            }
        });
        findViewById(R.id.tv_private_deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("pass_string", "http://www.school-app.example/help.html");
                bundle.putString("SCHOOL_NAME", "隐私条款");
                openActivity(WebViewActivity.class, bundle);
            }
        });

    }
}
