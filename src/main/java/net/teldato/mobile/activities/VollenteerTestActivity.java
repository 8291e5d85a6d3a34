/*
 * Shows two pages of VollenteerTestFragment in a swipeable pager with a tab strip above it.
 * onCreate builds both fragments, giving each a "pass_string" argument of "2" for the first page
 * and "1" for the second. It stores them with their tab titles in items, then gives the pager an
 * adapter that reads from that list. The tab layout takes its titles from the adapter, and the
 * back image finishes the activity.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

import net.teldato.mobile.R;
import net.teldato.mobile.fragments.VollenteerTestFragment;

public class VollenteerTestActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Pairs each tab title with the fragment shown for it; the list order is the page order, and
     * the list must be filled before the adapter is set because the adapter reads it on every
     * call.
     */
    private ArrayList<Pair<String, Fragment>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_test);
        ButterKnife.bind(this);

        tvTittle.setText(getString(R.string.vollenteer_test));

        Bundle bdlk = new Bundle();
        bdlk.putSerializable("pass_string","2");

        Bundle bdwk = new Bundle();
        bdwk.putSerializable("pass_string","1");

        VollenteerTestFragment lk = new VollenteerTestFragment();
        lk.setArguments(bdlk);

        VollenteerTestFragment wk = new VollenteerTestFragment();
        wk.setArguments(bdwk);

        items = new ArrayList<Pair<String, Fragment>>();
        items.add(new Pair<>("理科", lk));
        items.add(new Pair<>("文科", wk));

        // The adapter is set before the tab strip is attached, because the strip reads the
        // adapter's page count and titles to build its tabs.
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        viewpagertab.setViewPager(viewPager);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private class MainAdapter extends FragmentPagerAdapter {

        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position runs from 0 to getCount()-1, so position 0 returns the fragment with
            // argument "2" and position 1 the one with "1".
            return  items.get(position).second;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).first;
        }

    }

}
