/*
 * Shows two swipeable tabs in a ViewPager: "通知" holds MyNoticeFragment's notice list and "私信"
 * holds IMFragment, with a SmartTabLayout strip bound to the pager.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.base.ui.fragment.IMFragment;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;

public class MyNoticeNewActivity extends BaseActivity {
    private ViewPager viewpager;
    private SmartTabLayout viewpagertab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_new);
        setTitle("消息通知");
        showContentView();
        viewpager = getView(R.id.viewpager);
        viewpagertab = getView(R.id.viewpagertab);
        // FragmentPagerItems builds the page list in tab order, each entry a title and a fragment
        // class. The adapter uses the support fragment manager so the pages are hosted by this
        // activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("通知", MyNoticeFragment.class)
                .add("私信", IMFragment.class)
                .create());

        viewpager.setAdapter(adapter);
        // Bound after setAdapter because the tab strip builds its tabs from the pager's adapter.
        viewpagertab.setViewPager(viewpager);
    }
}
