/*
 * Shows an update prompt for the VersionInfo passed under "pass_object": its description, an
 * update button that closes the screen and starts UpdateService with the APK URL, and a checkbox
 * stored in SPUtils under "is_show_ckeck_update". The force field decides whether the user may
 * dismiss the prompt.
 */
package net.teldato.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.VersionInfo;
import net.teldato.mobile.services.UpdateService;

public class CheckVersionActivity extends Activity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.tv_do_update)
    TextView tvDoUpdate;
    @BindView(R.id.ck_never_notice)
    CheckBox ckNeverNotice;
    private VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_version);
        ButterKnife.bind(this);
        // The extra must be present, because desc, url and force are read later with no null
        // check.
        versionInfo = (VersionInfo) getIntent().getSerializableExtra("pass_object");
        tvDoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes before the service starts. The download is handed to
                // UpdateService, with the URL passed under apkUrl.
                finish();
                Intent intent = new Intent(CheckVersionActivity.this, UpdateService.class);
                intent.putExtra("apkUrl", versionInfo.url);
                startService(intent);
            }
        });
        if (!TextUtils.isEmpty(versionInfo.desc)) {
            tvVersionInfo.setText(versionInfo.desc);
        }
        // The checkbox is unchecked when nothing is stored, and every toggle writes the new value
        // straight back.
        ckNeverNotice.setChecked(SPUtils.getInstance().getBoolean("is_show_ckeck_update", false));
        ckNeverNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("is_show_ckeck_update", isChecked);
            }
        });
        // force 0 makes the prompt optional, with the close icon shown and back allowed. Any other
        // value hides the icon and makes onBackPressed ignore back, leaving the update button as
        // the way out on screen.
        if (versionInfo.force==0) {
            ivClose.setVisibility(View.VISIBLE);
        }else{
            ivClose.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 需要强制时禁用返回键
        if (versionInfo.force==0) {
            super.onBackPressed();
        }
    }
}
