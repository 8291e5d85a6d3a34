/*
 * Shows a catalogue of majors as two swipeable tabs, each a MajorListFragment. The tabs differ
 * only in the "is_bk" argument: true for the 本科 tab and false for the 专科 tab. The title bar's back
 * arrow closes the screen, and its right icon opens SearchMajorActivity.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.view.View;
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
import net.teldato.mobile.fragments.MajorListFragment;

import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.activities.SearchMajorActivity;

public class MajorSearchActivity extends BaseSwipeBackActivity {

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
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_search);
        ButterKnife.bind(this);
        tvTittle.setText("专业大全");
        // The shared title bar's right icon is shown here and serves as the search entry handled
        // in onViewClicked.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_search_blue);
        Bundle bk = new Bundle();
        bk.putBoolean("is_bk", true);
        Bundle zk = new Bundle();
        zk.putBoolean("is_bk", false);
        // The adapter builds each fragment from its class and bundle, so each tab gets its own
        // MajorListFragment instance with its own arguments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("本科", MajorListFragment.class, bk)
                .add("专科", MajorListFragment.class, zk)
                .create());
        viewpager.setAdapter(adapter);
        // The tab strip is bound after the adapter is set, because it takes its titles and count
        // from the adapter.
        viewpagertab.setViewPager(viewpager);
    }

    @OnClick({R.id.back, R.id.iv_right})
    public void onViewClicked(View view) {
        // Only the back arrow and the search icon are bound through @OnClick; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_right:
                openActivity(SearchMajorActivity.class);
                break;
        }
    }
}
