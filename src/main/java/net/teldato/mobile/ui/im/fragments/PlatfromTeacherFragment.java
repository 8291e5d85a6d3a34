/*
 * Shows a strip of tag tabs over a ViewPager with one ConsultTagsFragment page per tag, plus a
 * pop-out grid of the same tags as a second way to pick a page. Once the views are wired, loadData
 * posts a single request with showAll=1. A non-empty tag list fills the grid adapter and builds
 * the pages, each page getting its tag with experts_type from the arguments. The tags' isSelect
 * flags hold the selection, and page swipes, tab changes and grid clicks keep them in step. The
 * iv_pop button opens and closes the grid panel (nestScrollview), and isClickShow tracks which of
 * the two the next click does.
 */
package net.teldato.mobile.ui.im.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.FrgmentBaseAdapter;
import net.teldato.mobile.adapters.SearchConsultTagAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TeacherTagsInfo;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;

public class PlatfromTeacherFragment extends BaseFragment {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.iv_pop)
    ImageView ivPop;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestScrollview;
    Unbinder unbinder;
    /**
     * Read from the "PASS_TYPE" argument and written into every tag before that tag is handed to
     * its page.
     */
    private String experts_type;
    private SearchConsultTagAdapter searchConsultTagAdapter;
    /**
     * Set only at the end of onActivityCreated, so loadData cannot run before the bound views and
     * listeners are ready.
     */
    private boolean mIsPrepared;
    /**
     * Cleared on both success and error, so the tag request runs at most once unless it is
     * cancelled first.
     */
    private boolean mIsFirst = true;
    /**
     * True while the panel is hidden, meaning the next iv_pop click opens it; every path that
     * hides the panel sets it back to true.
     */
    private boolean isClickShow = true;
    /**
     * Stays null until a non-empty tag list arrives, and onViewClicked ignores clicks until then.
     */
    private List<TeacherTagsInfo.TeacherTag> teacherTags;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments; if getArguments() returns null, this line
        // throws.
        experts_type = getArguments().getString("PASS_TYPE");
        searchConsultTagAdapter = new SearchConsultTagAdapter(R.layout.adapter_tags_tv, new ArrayList<>());
        // The span count of 3 matches the 3 passed to the spacing decoration on the next line.
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycle.addItemDecoration(new GridSpacingItemDecoration(3, 16, false));
        recycle.setAdapter(searchConsultTagAdapter);
        // Page i and grid item i come from the same list in the same order, so the page position
        // indexes the adapter data directly.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (TeacherTagsInfo.TeacherTag teacherTag : searchConsultTagAdapter.getData()) {
                    teacherTag.isSelect = false;
                }
                searchConsultTagAdapter.getData().get(position).isSelect = true;
                if (nestScrollview.getVisibility() == View.VISIBLE) {
                    nestScrollview.setVisibility(View.GONE);
                    ivPop.setImageResource(R.mipmap.icon_menu_tearcher);
                    viewpagertab.setVisibility(View.VISIBLE);
                    isClickShow = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Any touch on the open panel closes it and restores the tab strip; returning false leaves
        // the event to the view's normal handling.
        nestScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (nestScrollview.getVisibility() == View.VISIBLE) {
                    nestScrollview.setVisibility(View.GONE);
                    ivPop.setImageResource(R.mipmap.icon_menu_tearcher);
                    isClickShow = true;
                    viewpagertab.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // The tab strip passes the pager's page changes on to this listener after setViewPager;
        // this listener also refreshes the grid so the highlight follows the page.
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (TeacherTagsInfo.TeacherTag teacherTag : searchConsultTagAdapter.getData()) {
                    teacherTag.isSelect = false;
                }
                searchConsultTagAdapter.getData().get(position).isSelect = true;
                searchConsultTagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A grid pick moves the pager to the same index, closes the panel and marks only that tag
        // as selected.
        searchConsultTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewpager.setCurrentItem(position);
                nestScrollview.setVisibility(View.GONE);
                ivPop.setImageResource(R.mipmap.icon_menu_tearcher);
                viewpagertab.setVisibility(View.VISIBLE);
                isClickShow = true;
                for (TeacherTagsInfo.TeacherTag teacherTag : searchConsultTagAdapter.getData()) {
                    teacherTag.isSelect = false;
                }
                searchConsultTagAdapter.getData().get(position).isSelect = true;
                searchConsultTagAdapter.notifyDataSetChanged();
            }
        });
        // Has to be set before loadData, because loadData returns while it is false.
        mIsPrepared = true;
        loadData(); // 加载数据
        showContentView();
    }

    @Override
    protected void loadData() {
        // For example, a visible fragment on its first creation has all three flags true and sends
        // the request; after any reply mIsFirst is false and later calls return at once.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        loadReqesutAciton();
    }

    private void loadReqesutAciton() {
        Map<String, String> params = new HashMap<>();
        params.put("showAll", "1");
        OkGo.<CollegeResponse<TeacherTagsInfo>>post(Constants.Net.ACTIVITY_COLUMNMERGER).
                cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .tag(this)
                .execute(new NewsCallback<CollegeResponse<TeacherTagsInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<TeacherTagsInfo>> response) {
                        // Cleared before the body is checked, so an empty or null result is not
                        // requested again.
                        mIsFirst = false;
                        if (response.body().data != null) {
                            // A null or empty list leaves the grid and pager empty and teacherTags
                            // null, so iv_pop stays inert.
                            if (response.body().data.tags != null && response.body().data.tags.size() > 0) {
                                teacherTags = response.body().data.tags;
                                // The grid and the pages are built from the same list object,
                                // which keeps grid position i and page i on the same tag.
                                searchConsultTagAdapter.setNewData(teacherTags);
                                initFragments(teacherTags);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        mIsFirst = false;
                    }
                });
    }

    private void initFragments(List<TeacherTagsInfo.TeacherTag> teacherTags) {
        ArrayList<Pair<String, Fragment>> tabs = new ArrayList<>();
        for (TeacherTagsInfo.TeacherTag teacher : teacherTags) {
            Bundle bundle = new Bundle();
            ConsultTagsFragment mConsultTagsFrgment = new ConsultTagsFragment();
            // This changes the shared tag object, so the grid's items carry experts_type as well.
            teacher.experts_type = experts_type;
            bundle.putSerializable("pass_object", teacher);
            mConsultTagsFrgment.setArguments(bundle);
            tabs.add(new Pair<String, Fragment>(teacher.tag_name, mConsultTagsFrgment));
        }
        // The pages are nested in this fragment, so they use the child fragment manager.
        viewpager.setAdapter(new FrgmentBaseAdapter(getChildFragmentManager(), tabs));
        // With a limit equal to the tag count, every page stays alive once created; with 5 tags a
        // limit of 5 reaches every page from any position.
        viewpager.setOffscreenPageLimit(teacherTags.size());
        // Called after the adapter is set, so the tab strip builds its tabs from the pages'
        // tag_name titles.
        viewpagertab.setViewPager(viewpager);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // Fields are bound here, before onActivityCreated touches them; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int setContent() {
        return R.layout.fragment_platform_teacher;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A tag request still out is dropped; a new view loads the tags again (mIsFirst stays set).
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick(R.id.iv_pop)
    public void onViewClicked() {
        // Clicks before the tags load do nothing, so the panel never opens empty.
        if (teacherTags == null || teacherTags.size() <= 0) {
            return;
        }
        if (isClickShow) {
            nestScrollview.setVisibility(View.VISIBLE);
            ivPop.setImageResource(R.mipmap.icon_close_small);
            // INVISIBLE hides the tab strip but keeps its layout space while the panel is shown.
            viewpagertab.setVisibility(View.INVISIBLE);
            isClickShow = false;
        } else {
            nestScrollview.setVisibility(View.GONE);
            ivPop.setImageResource(R.mipmap.icon_menu_tearcher);
            isClickShow = true;
            viewpagertab.setVisibility(View.VISIBLE);
        }
    }
}
