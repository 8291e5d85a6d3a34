/*
 * Shows one pager page per teacher tag passed in the launching intent, with a tab strip and a
 * pop-up grid of the same tags for jumping between pages. onCreate reads the tag list and the
 * start index, then initFragments builds a ConsultTagsFragment for each tag, wires the pager, tab
 * strip and grid, and registers the listeners. The pages and the grid are built from the same list
 * in the same order, so a grid index is used directly as a page index and back. The grid's
 * visibility, the arrow icon on ivPop and the isClickShow flag are switched together by the page
 * listener, the touch listener, the grid click and the pop button.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.SearchConsultTagAdapter;
import net.teldato.mobile.bean.TeacherTagsInfo;
import net.teldato.mobile.custome.GridSpacingItemDecoration;
import net.teldato.mobile.ui.im.fragments.ConsultTagsFragment;

public class ConsultTagsActivity extends BaseSwipeBackActivity {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.iv_pop)
    ImageView ivPop;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private SearchConsultTagAdapter searchConsultTagAdapter;
    /**
     * Comes from the "pass_object" extra and may be null; the pop-up button checks for null or
     * empty, and onCreate hands initFragments an empty list when it is null.
     */
    private ArrayList<TeacherTagsInfo.TeacherTag> expertsListItemInfos;
    /**
     * Page index to open first, read from the "pass_string" int extra and defaulting to 0.
     */
    private int position;
    /**
     * Tab title and fragment for each page, in tag order; MainAdapter reads it by position, so it
     * must be filled before the pager adapter is set.
     */
    private ArrayList<Pair<String, Fragment>> items;
    /**
     * True when the next ivPop tap should open the tag grid, false while the grid is open.
     */
    private boolean isClickShow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_tags);
        ButterKnife.bind(this);
        tvTittle.setText("咨询专家");
        // The extra is cast unchecked to a list of tags, and a missing extra gives null.
        expertsListItemInfos = (ArrayList<TeacherTagsInfo.TeacherTag>) getIntent().getSerializableExtra("pass_object");
        position = getIntent().getIntExtra("pass_string", 0);
        initFragments(expertsListItemInfos != null ? expertsListItemInfos : new ArrayList<TeacherTagsInfo.TeacherTag>());

    }

    /**
     * Builds the pages first and then the grid from the same list, so page i and grid cell i hold
     * the same tag; an empty list gives no pages and an empty grid.
     */
    private void initFragments(List<TeacherTagsInfo.TeacherTag> datas) {
        items = new ArrayList<>();
        for (TeacherTagsInfo.TeacherTag item : datas) {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("pass_object", item);
            ConsultTagsFragment consultTagsFragment = new ConsultTagsFragment();
            consultTagsFragment.setArguments(bundle1);
            // The tag's tag_name becomes its tab title, and the fragment receives the tag itself
            // under "pass_object".
            items.add(new Pair(item.tag_name, consultTagsFragment));
        }

        viewpager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        // The limit equals the tag count, so with 5 tags up to 5 pages on each side stay alive
        // while the user switches tabs.
        viewpager.setOffscreenPageLimit(datas.size());
        viewpagertab.setViewPager(viewpager);
        // Applied after the tab strip is attached to the pager.
        viewpager.setCurrentItem(position);

        // The grid adapter holds the same list, so its getData() indices match page positions.
        searchConsultTagAdapter = new SearchConsultTagAdapter(R.layout.adapter_tags_tv, datas);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 16, false));
        recyclerView.setAdapter(searchConsultTagAdapter);


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every tag's mark and sets it on the tag at the new page index; changing
                // page also closes an open grid and resets the arrow.
                for (TeacherTagsInfo.TeacherTag consultTypeInfo : searchConsultTagAdapter.getData()) {
                    consultTypeInfo.isSelect = false;
                }
                searchConsultTagAdapter.getData().get(position).isSelect = true;
                if (nestedScrollView.getVisibility() == View.VISIBLE) {
                    nestedScrollView.setVisibility(View.GONE);
                    ivPop.setImageResource(R.mipmap.green_down);
                    isClickShow = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Any touch on the open grid area closes it; returning false leaves the event unconsumed.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (nestedScrollView.getVisibility() == View.VISIBLE) {
                    nestedScrollView.setVisibility(View.GONE);
                    ivPop.setImageResource(R.mipmap.green_down);
                    isClickShow = true;
                }
                return false;
            }
        });

        // A grid tap moves the pager to the same index, closes the grid, and moves the selected
        // mark to that tag before redrawing the grid.
        searchConsultTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewpager.setCurrentItem(position);
                mSVProgressHUD.dismissImmediately();
                nestedScrollView.setVisibility(View.GONE);
                ivPop.setImageResource(R.mipmap.green_down);
                isClickShow = true;
                for (TeacherTagsInfo.TeacherTag consultTypeInfo : searchConsultTagAdapter.getData()) {
                    consultTypeInfo.isSelect = false;
                }
                searchConsultTagAdapter.getData().get(position).isSelect = true;
                searchConsultTagAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Serves pages straight from items: the Pair's first value is the tab title and its second
     * value is the fragment.
     */
    private class MainAdapter extends FragmentPagerAdapter {
        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) items.get(position).second;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) items.get(position).first;
        }
    }


    @OnClick({R.id.back, R.id.iv_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_pop:
                // With no tags passed in there is no grid to show, so the button does nothing.
                if (expertsListItemInfos == null || expertsListItemInfos.size() <= 0) {
                    return;
                }
                // Toggles the grid, e.g. the first tap opens it with the up arrow and sets
                // isClickShow to false, and the next tap closes it again.
                if (isClickShow) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    ivPop.setImageResource(R.mipmap.green_up);
                    isClickShow = false;
                } else {
                    nestedScrollView.setVisibility(View.GONE);
                    ivPop.setImageResource(R.mipmap.green_down);
                    isClickShow = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open grid first and leaves the screen only when the grid is already
        // hidden.
        if (nestedScrollView.getVisibility() == View.VISIBLE) {
            nestedScrollView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
