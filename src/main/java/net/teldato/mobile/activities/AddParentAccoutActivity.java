/*
 * Collects a parent's name and a father-or-mother choice, then hands both to
 * BindParentAcountActivity in a Bundle. Two TextViews act as a pair of toggles: each one's
 * listener updates the shared isSelectFather flag and restyles both views so only one looks
 * selected. The activity registers with EventBus in onCreate and unregisters in onDestroy. While
 * registered, any FlushParentListEvent closes it, so the form does not reappear once the later
 * binding step posts that event.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.teldato.mobile.R;
import net.teldato.mobile.events.FlushParentListEvent;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：家长信息填写
 *
 */
public class AddParentAccoutActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ck_father)
    TextView ckFather;
    @BindView(R.id.ck_mather)
    TextView ckMather;
    @BindView(R.id.tv_add_action)
    TextView tvAddAction;
    /**
     * Sent to the next screen as PASS_TYPE; it starts true, so "father" is what gets sent if
     * neither toggle is tapped.
     */
    private boolean isSelectFather = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parent_accout);
        ButterKnife.bind(this);
        tvTittle.setText("添加绑定手机号");
        // Paired with the unregister in onDestroy; without that pairing the bus would keep
        // referencing this activity after it is destroyed.
        EventBus.getDefault().register(this);
        // Each toggle listener sets the flag and restyles both views: green background and white
        // text for the chosen one, gray background and title color for the other.
        ckFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectFather = true;
                ckFather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                ckFather.setTextColor(getResources().getColor(R.color.white));
                ckMather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans));
                ckMather.setTextColor(getResources().getColor(R.color.color_tittle));
            }
        });
        ckMather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectFather = false;
                ckFather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans));
                ckFather.setTextColor(getResources().getColor(R.color.color_tittle));
                ckMather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                ckMather.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Delivered on the main thread, so finish() is called where activity calls are allowed; the
     * event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlushParentListEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_add_action, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_action:
                // Only emptiness is checked, and the text is not trimmed, so a name of just spaces
                // passes through.
                if (!TextUtils.isEmpty(etName.getEditableText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pass_string", etName.getEditableText().toString());
                    // The next screen receives the name under "pass_string" and the father flag
                    // under "PASS_TYPE"; this screen stays open underneath until the flush event
                    // arrives.
                    bundle.putBoolean("PASS_TYPE", isSelectFather);
                    openActivity(BindParentAcountActivity.class, bundle);
                } else {
                    SystemUtils.showShort(getString(R.string.please_input_parent_name));
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
