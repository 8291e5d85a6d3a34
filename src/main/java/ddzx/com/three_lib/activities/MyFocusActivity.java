/*
 * Shows a screen with three tabbed pages, each backed by its own fragment class, under a shared
 * title bar whose back icon closes the screen. In onCreate the layout is inflated and views are
 * bound. A pager adapter is then built from the fragment list, and the tab strip is linked to the
 * pager only after the pager already holds that adapter.
 */
package ddzx.com.three_lib.activities;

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
import net.teldato.mobile.fragments.FragmentFocusCollege;
import net.teldato.mobile.fragments.FragmentFocusMajor;
import net.teldato.mobile.fragments.FragmentFocusOcuupation;

import net.teldato.mobile.activities.BaseSwipeBackActivity;

public class MyFocusActivity extends BaseSwipeBackActivity {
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
        setContentView(R.layout.activity_my_focus);
        ButterKnife.bind(this);
        // Tabs appear in the order of the add calls. The adapter is given fragment classes rather
        // than instances and creates each fragment from its class.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("院校", FragmentFocusCollege.class)
                        .add("专业", FragmentFocusMajor.class)
                        .add("职业", FragmentFocusOcuupation.class)
                        .create());

        tvTittle.setText(getString(R.string.my_focus));

        viewpager.setScanScroll(false);

        viewpager.setAdapter(adapter);
        // setViewPager builds the tabs from the pager's current adapter, so it has to run after
        // setAdapter.
        viewpagertab.setViewPager(viewpager);
    }

    /**
     * ButterKnife wires this handler to the back icon during the bind call in onCreate, so it
     * responds only after that call.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
