/*
 * Third step of the target-location flow. It receives a TargetLocationOriginParams from the
 * previous screen and shows two MajorFragment tabs that differ only in their "is_bk" flag. Each
 * ResetMajorStatus event writes its major onto that shared params object. Pressing next forwards
 * the updated object to TargetLocationStepFourActivity with request code 400. A RESULT_OK from
 * that step finishes this screen with RESULT_OK too, so success unwinds back through the earlier
 * steps. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ddzx.com.three_lib.activities.BaseActivity;

import java.util.ArrayList;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.TargetLocationOriginParams;
import net.teldato.mobile.events.ResetMajorStatus;
import net.teldato.mobile.ui.main.fragments.MajorFragment;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetLocationStepThreeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_aciton_tips)
    TextView tvAcitonTips;
    @BindView(R.id.tv_pre_action)
    TextView tvPreAction;
    @BindView(R.id.tv_next_action)
    TextView tvNextAction;
    /**
     * The object shared across steps: it is read from the intent in onCreate, changed in place by
     * onMessageEvent, and then forwarded unchanged in identity to step four.
     */
    private TargetLocationOriginParams targetLocationOriginParams;
    private ArrayList<Pair<String, Fragment>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_location_step_three);
        ButterKnife.bind(this);
        // Registered before the params are read below, so onMessageEvent must tolerate a null
        // params field in that short window.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.target_location));
        showContentView();
        // The launching step must put a TargetLocationOriginParams under "pass_object". Its
        // occupationId is handed to both tabs below.
        targetLocationOriginParams = (TargetLocationOriginParams) getIntent().getExtras().getSerializable("pass_object");
        // Both tab bundles carry the same occupation id and differ only in "is_bk": true for the
        // first tab, false for the second.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bk", true);
        bundle.putString("pass_string", targetLocationOriginParams.occupationId);

        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("is_bk", false);
        bundle2.putString("pass_string", targetLocationOriginParams.occupationId);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("本科", MajorFragment.class, bundle)
                .add("专科", MajorFragment.class, bundle2)
                .create());
        viewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments retained, so switching tabs does
        // not recreate either one.
        viewpager.setOffscreenPageLimit(2);
        viewpagertab.setViewPager(viewpager);
    }

    /**
     * Copies the five major fields from the event and turns the next button green as a cue that a
     * choice exists. The null check covers events that arrive before onCreate has read the params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetMajorStatus resetMajorStatus) {
        if (targetLocationOriginParams != null) {
            targetLocationOriginParams.majorId = resetMajorStatus.majorId;
            targetLocationOriginParams.major_type_id = resetMajorStatus.type_id;
            targetLocationOriginParams.major_num = resetMajorStatus.majorNum;
            targetLocationOriginParams.majorIcon = resetMajorStatus.majorIcon;
            targetLocationOriginParams.majorName = resetMajorStatus.majorName;
            tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
        }
    }

    @OnClick({R.id.tv_pre_action, R.id.tv_next_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_action:
                finish();
                break;
            case R.id.tv_next_action:
                // Without a major id, next shows a short toast and stays on this screen instead of
                // opening step four.
                if (TextUtils.isEmpty(targetLocationOriginParams.majorId)) {
                    SystemUtils.showShort("请选择一个专业");
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("pass_object", targetLocationOriginParams);
                // Request code 400 is the value onActivityResult matches to decide whether to
                // close this step.
                Utils.openActivity(this, TargetLocationStepFourActivity.class, bundle2, 400);
                break;
        }
    }

    /**
     * Only RESULT_OK for request 400 cascades. For example, if step four returns RESULT_CANCELED
     * after the user presses back, this screen stays open so another major can be chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == 400 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
