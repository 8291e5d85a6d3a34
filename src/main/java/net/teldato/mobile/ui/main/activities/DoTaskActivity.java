/*
 * Shows a homework task as two swipeable tabs, task content and review status. Both tab fragments
 * receive the same intent extras bundle. The review tab is opened at start when the passed item
 * has isFromJush set, and again whenever a SubmitTaskSuccess event arrives on the main thread.
 * EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.ThemeCourseItem;

import net.teldato.mobile.R;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.ui.main.fragments.ExamMineStatusFragment;
import net.teldato.mobile.ui.main.fragments.TaskContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业详情
 */

public class DoTaskActivity extends BaseActivity {
    private SmartTabLayout viewpagertab;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_task);

        viewpagertab = (SmartTabLayout) getView(R.id.viewpagertab);
        viewPager = (ViewPager) getView(R.id.viewpager);

        // Registered for SubmitTaskSuccess; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        setTitle("做作业");
        // The extras must hold a ThemeCourseItem under "pass_object"; it is read without a null
        // check at isFromJush below.
        Bundle bundle = getIntent().getExtras();
        ThemeCourseItem themeCourseItem = (ThemeCourseItem) bundle.getSerializable("pass_object");
        // Tab order fixes the indices: 0 is task content, 1 is review status.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("作业内容", TaskContentFragment.class, bundle)
                .add("批阅情况", ExamMineStatusFragment.class, bundle)
                .create());

        viewPager.setAdapter(adapter);

        // Set after the adapter so the tab strip can build its tabs from the pager's pages.
        viewpagertab.setViewPager(viewPager);

        if (themeCourseItem.isFromJush) {
            // Index 1 is the review-status tab.
            viewPager.setCurrentItem(1);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitTaskSuccess submitTaskSuccess) {
        // After a successful submission the user is moved to the review-status tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
