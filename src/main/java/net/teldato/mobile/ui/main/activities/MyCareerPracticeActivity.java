/*
 * Shows the user's activities in two swipeable tabs, "in progress" and "ended", each holding a
 * MyActivityFragment. onCreate binds the views, sets the title and shows the content, and
 * initFragments then connects the pager to the tab strip.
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
import net.teldato.mobile.ui.main.fragments.MyActivityFragment;

public class MyCareerPracticeActivity extends BaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_career_practice);
        viewPager = getView(R.id.viewpager);
        smartTabLayout = getView(R.id.viewpagertab);
        setTitle("我的活动");
        showContentView();
        initFragments();
    }

    private void initFragments() {
        FragmentPagerItems pages = new FragmentPagerItems(this);

        Bundle bundle = new Bundle();
        // Both tabs use the same fragment class, and only this "pass_string" argument tells them
        // apart: "1" for the first tab and "2" for the second.
        bundle.putString("pass_string", "1");

        Bundle bundle1 = new Bundle();
        bundle1.putString("pass_string", "2");

        pages.add(FragmentPagerItem.of("进行中", MyActivityFragment.class, bundle));
        pages.add(FragmentPagerItem.of("已结束", MyActivityFragment.class, bundle1));

        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(fragmentPagerItemAdapter);
        // Bound after the pager has its adapter, so the tab strip can read the page titles from
        // it.
        smartTabLayout.setViewPager(viewPager);
    }
}
