/*
 * Shows a homework screen with two swipeable tabs, one for the task content and one for the
 * marking status, under a tab strip. onCreate finds the pager and tab strip, reads the task item
 * passed as "pass_object" and then builds the pages. initFragments must run after the views are
 * found, because it attaches the adapter to the pager and the pager to the strip.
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
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.ui.main.fragments.ExamMineStatusInteractFragment;
import net.teldato.mobile.ui.main.fragments.TaskContentInteractFragment;

public class InteractTaskContentActivity extends BaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;
    private InteractTaskList.InteractTastItem courseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_task_content);
        viewPager = getView(R.id.viewpager);
        smartTabLayout = getView(R.id.viewpagertab);
        setTitle("做作业");
        // getExtras() is read without a null check, so callers must start this screen with extras
        // that include "pass_object".
        courseItem=(InteractTaskList.InteractTastItem)getIntent().getExtras().getSerializable("pass_object");
        showContentView();

        initFragments();
    }

    private void initFragments() {
        FragmentPagerItems pagerItems = new FragmentPagerItems(this);
        // Both tabs get the same extras Bundle as their fragment arguments, so each fragment sees
        // everything the caller put in the intent.
        pagerItems.add(FragmentPagerItem.of("作业内容", TaskContentInteractFragment.class, getIntent().getExtras()));
        pagerItems.add(FragmentPagerItem.of("批阅情况", ExamMineStatusInteractFragment.class, getIntent().getExtras()));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(adapter);
        // The tab strip is linked only after the pager has its adapter, so the tab titles come
        // from the two page items added above.
        smartTabLayout.setViewPager(viewPager);
    }

}
