/*
 * Shows the user's questions in two swipeable tabs, unresolved first and resolved second. Each tab
 * is a fragment that receives a pass_string argument, "0" or "1". onCreate binds the ViewPager and
 * tab strip before building the pages. The tab strip is attached only after the pager has its
 * adapter.
 */
package net.teldato.mobile.ui.im.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.ui.im.fragments.ImAskFragment;
import net.teldato.mobile.ui.im.fragments.ImAskUnfinishFragment;

public class MyQuestionActivity extends BaseActivity {
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);

        viewPager = (ViewPager) getView(R.id.viewpager);
        smartTabLayout = (SmartTabLayout) getView(R.id.viewpagertab);
        setTitle("我的提问");
        // The content view is revealed at once because this screen has no loading step of its own;
        // the fragments load their own data.
        showContentView();
        initFragments();
    }

    private void initFragments() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        // "0" goes to the 未解决 (unresolved) tab and "1" to the 已解决 (resolved) tab, in the order the
        // pages are added below.
        bundle.putString("pass_string", "0");

        Bundle bundle1 = new Bundle();
        bundle1.putString("pass_string", "1");

        pages.add(FragmentPagerItem.of("未解决", ImAskUnfinishFragment.class, bundle));
        pages.add(FragmentPagerItem.of("已解决", ImAskFragment.class, bundle1));

        // Uses the activity's support fragment manager, so the tab fragments belong to this
        // activity.
        FragmentPagerItemAdapter adapter2 = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter2);
        // Runs after setAdapter so the tab strip can take its tab titles from the pager's adapter.
        smartTabLayout.setViewPager(viewPager);
    }
}
