/*
 * Shows the about screen: the installed version name, an update log kept as HTML in shared
 * preferences, two labels whose text can be copied with a long press, and two links that open the
 * service agreement or privacy page in WebViewActivity. All of this is set up once in onCreate.
 * The setup runs after ButterKnife.bind, because that call is what fills the bound view fields.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.teldato.nim.uikit.common.util.sys.ClipboardUtil;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_verison_code)
    TextView tvVerisonCode;
    @BindView(R.id.tv_gov_net)
    TextView tvGovNet;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_updatelog)
    TextView tvUpdatelog;
    @BindView(R.id.tv_net_deal)
    TextView tvNetDeal;
    @BindView(R.id.tv_private_deal)
    TextView tvPrivateDeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before any use of the tv fields below; until this call they are null.
        ButterKnife.bind(this);
        showContentView();
        setTitle("关于");
        // An empty version name leaves the label at its layout default.
        if (!TextUtils.isEmpty(AppUtils.getAppVersionName())) {
            tvVerisonCode.setText(AppUtils.getAppVersionName());
        }
        // The log is read from the "version_content" preference key and parsed as HTML, so its
        // markup shows as styled text; an absent or empty value leaves the label unchanged.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("version_content"))) {
            tvUpdatelog.setText(Html.fromHtml(SPUtils.getInstance().getString("version_content")));
        }
        tvGovNet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SystemUtils.showShort("复制成功");
                // Copies whatever text the label holds at the time of the press, after the
                // confirmation toast has been shown.
                ClipboardUtil.clipboardCopyText(AboutActivity.this, tvGovNet.getText());
                return false;
            }
        });
        tvEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SystemUtils.showShort("复制成功");
                ClipboardUtil.clipboardCopyText(AboutActivity.this, tvEmail.getText());
                return false;
            }
        });
        tvNetDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("pass_string", Constants.Net.HTTP_CERTIFY + "://saas." + Constants.Net.HOST + "/help2.html");
                bundle.putString("SCHOOL_NAME","服务协议");
                Utils.openActivity(AboutActivity.this, WebViewActivity.class, bundle);
            }
        });
        tvPrivateDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Same as the service agreement link, but it points at help.html and passes its
                // own title.
                bundle.putString("pass_string", Constants.Net.HTTP_CERTIFY + "://saas." + Constants.Net.HOST + "/help.html");
                bundle.putString("SCHOOL_NAME","隐私条款");
                Utils.openActivity(AboutActivity.this, WebViewActivity.class, bundle);
            }
        });
    }
}
