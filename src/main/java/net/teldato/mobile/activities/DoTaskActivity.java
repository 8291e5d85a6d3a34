/*
 * Shows a homework item in two swipeable tabs, task content and review status, built from the same
 * intent extras. Both fragments get the full extras bundle, so they read the item under
 * "pass_object" as this screen does. The screen opens on the review tab when the item has
 * isFromJush set, and switches to that tab whenever a SubmitTaskSuccess event arrives on the main
 * thread.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.fragments.ExamMineStatusFragment;
import net.teldato.mobile.fragments.TaskContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoTaskActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_task);
        ButterKnife.bind(this);
        // Registered here so SubmitTaskSuccess can switch tabs. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tvTittle.setText("做作业");
        // The extras and the "pass_object" item must be present; a missing one throws when
        // courseItem is read below.
        Bundle bundle = getIntent().getExtras();
        ThemeCourseItem courseItem=(ThemeCourseItem) bundle.getSerializable("pass_object");
        // Tab order fixes the indices used elsewhere: 0 is task content and 1 is review status.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("作业内容", TaskContentFragment.class, bundle)
                .add("批阅情况", ExamMineStatusFragment.class, bundle)
                .create());
        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);
        // Index 1 opens the review status tab directly instead of the task content tab.
        if (courseItem.isFromJush){
            viewpager.setCurrentItem(1);
        }

    }

    /**
     * Runs on the main thread, so the ViewPager can be changed directly whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitTaskSuccess event) {
        viewpager.setCurrentItem(1);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Unregistering before super.onDestroy stops events from reaching this finished activity and
     * keeps EventBus from holding a reference to it.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
