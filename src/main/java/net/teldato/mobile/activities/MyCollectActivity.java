/*
 * Shows a two-tab pager of fragments under the shared title bar, with the back icon closing the
 * screen. onCreate inflates the layout, binds views, builds the adapter from the fragment classes
 * in tab order and sets the title. Only then does it link the tab strip to the pager that already
 * has its adapter.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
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
import net.teldato.mobile.custome.CustomViewPager;
import net.teldato.mobile.fragments.FragmentCollectVideo;
import net.teldato.mobile.fragments.FragmentCollectdArtical;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseSwipeBackActivity {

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
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        // Tab titles and fragment classes pair up in add order, so the first add becomes the
        // leftmost tab.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("文章", FragmentCollectdArtical.class)
                        .add("视频", FragmentCollectVideo.class)
                        .create());

        tvTittle.setText(getString(R.string.collect));

        viewpager.setScanScroll(false);

        viewpager.setAdapter(adapter);
        // Has to follow setAdapter, because the tab strip builds its tabs from the pager's current
        // adapter.
        viewpagertab.setViewPager(viewpager);
    }
    /**
     * ButterKnife binds this handler to the back icon only.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
