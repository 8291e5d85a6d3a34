/*
 * Shows career assignments in two swipeable tabs, unfinished and finished, each a
 * CarrerTaskFragment told which list to load by a "pass_string" argument of "2" or "1". onCreate
 * inflates the layout, finds the pager and tab strip, registers with the default EventBus, sets
 * the title and builds the pages.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.ui.main.fragments.CarrerTaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生涯作业，分未完成和已完成两个标签
 */

public class CarrerTaskActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrer_task);
        viewPager = (ViewPager) getView(R.id.viewpager);
        EventBus.getDefault().register(this);
        smartTabLayout = (SmartTabLayout) getView(R.id.viewpagertab);
        setTitle("生涯作业");
        showContentView();
        initFragments();
    }

    /**
     * The order of the add calls fixes the tab order, so page 0 is unfinished ("2") and page 1 is
     * finished ("1"). Each tab gets its own Bundle so the two fragments do not share arguments.
     */
    private void initFragments() {
        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(CarrerTaskActivity.this);
        Bundle bundle = new Bundle();
        bundle.putString("pass_string", "2");
        Bundle bundle2 = new Bundle();
        bundle2.putString("pass_string", "1");
        fragmentPagerItems.add(FragmentPagerItem.of("未完成", CarrerTaskFragment.class, bundle));
        fragmentPagerItems.add(FragmentPagerItem.of("已完成", CarrerTaskFragment.class, bundle2));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so this must follow setAdapter.
        smartTabLayout.setViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof SubmitTaskSuccess) {
        }
    }

}
