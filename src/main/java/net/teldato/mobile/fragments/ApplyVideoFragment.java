/*
 * Presents video categories as swipeable tabs, where each page is a SubVideoFragment for one
 * category. It also has a hideable three-column grid of the same categories for jumping between
 * pages, and a keyword search box. onCreateView binds the views and requests the categories, and
 * only a non-empty reply builds the pager, tab strip and grid in initFragments. The current page,
 * the grid items' isSelect flags and the panel's visibility are kept in step by the page-change,
 * grid-click, touch and toggle handlers. localVideoTags also marks whether categories have loaded,
 * and both buttons check it before acting.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.activities.SearchVideoActivity;
import net.teldato.mobile.adapters.SearchVideoTagAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.VideoCategory;
import net.teldato.mobile.custome.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class ApplyVideoFragment extends Fragment {

    @BindView(R.id.et_search_keys)
    EditText etSearchKeys;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_pop)
    ImageView ivPop;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Held until onDestroyView. After unbinding, the bound fields are null, which the category
     * callback checks through viewpager.
     */
    Unbinder unbind;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestedScrollView;

    private SearchVideoTagAdapter searchVideoTagAdapter;
    /**
     * Stays null until a non-empty category list arrives. While it is null, iv_search retries the
     * request and iv_pop ignores taps.
     */
    private ArrayList<VideoCategory> localVideoTags;
    /**
     * True means the panel is hidden and the next iv_pop tap opens it. Every path that hides the
     * panel resets it to true.
     */
    private boolean isClickShow = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_video, container, false);
        unbind = ButterKnife.bind(this, view);
        //软键盘弹出时平移窗口
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getVideoCategory();
        return view;
    }

    private void getVideoCategory() {
        HashMap<String, String> data = new HashMap<>();
        data.put("pid", "14");

        // The request is tagged with this fragment so that onDestroyView can cancel it through
        // cancelTag. NO_CACHE makes every call go to the server.
        OkGo.<CollegeResponse<ArrayList<VideoCategory>>>post("http://ddzx.api.teldato.net/Api/aio.AioTopic/srhTermcategoryList")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ArrayList<VideoCategory>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArrayList<VideoCategory>>> response) {
                        // viewpager is null once the view is unbound, so a late reply is ignored.
                        if (null == viewpager) {
                            return;
                        }
                        ArrayList<VideoCategory> videoCategories = response.body().data;
                        // An empty or null reply leaves localVideoTags null, so the next
                        // search-button tap requests the categories again.
                        if (null != videoCategories && videoCategories.size() > 0) {
                            localVideoTags = videoCategories;
                            initFragments(videoCategories);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    private void initFragments(List<VideoCategory> videoCategories) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        for (VideoCategory videoCategory : videoCategories) {
            Bundle bundle = new Bundle();
            // Each page receives its category id under "pass_string", and the tab shows the
            // category name. Pages follow list order, so page index n and grid position n name the
            // same category, which the handlers below rely on.
            bundle.putString("pass_string", videoCategory.id);
            creator.add(videoCategory.name, SubVideoFragment.class, bundle);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewpager.setAdapter(adapter);
        // The limit equals the category count, so with four categories all four pages stay alive
        // while the user swipes.
        viewpager.setOffscreenPageLimit(videoCategories.size());
        viewpagertab.setViewPager(viewpager);
        // The grid adapter gets the same list object stored in localVideoTags, so the isSelect
        // flags changed below live on those shared objects.
        searchVideoTagAdapter = new SearchVideoTagAdapter(R.layout.adapter_tags_tv, videoCategories);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The spacing decoration's span count of 3 matches the GridLayoutManager's column count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 16, false));
        recyclerView.setAdapter(searchVideoTagAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe, only the category at the new page index is marked selected, and
                // an open panel is collapsed with the arrow reset. The grid is not notified here.
                for (VideoCategory videoCategory : searchVideoTagAdapter.getData()
                        ) {
                    videoCategory.isSelect = false;
                }
                searchVideoTagAdapter.getData().get(position).isSelect = true;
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
        //触摸标签面板时将其收起
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the open panel collapses it. Returning false leaves the event
                // unconsumed.
                if (nestedScrollView.getVisibility() == View.VISIBLE) {
                    nestedScrollView.setVisibility(View.GONE);
                    ivPop.setImageResource(R.mipmap.green_down);
                    isClickShow = true;
                }
                return false;
            }
        });
        searchVideoTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The grid position is used directly as the page index. When the page changes,
                // onPageSelected also runs, and here notifyDataSetChanged redraws the grid with
                // the new selection.
                viewpager.setCurrentItem(position);
                nestedScrollView.setVisibility(View.GONE);
                ivPop.setImageResource(R.mipmap.green_down);
                isClickShow = true;
                for (VideoCategory videoCategory : searchVideoTagAdapter.getData()
                        ) {
                    videoCategory.isSelect = false;
                }
                searchVideoTagAdapter.getData().get(position).isSelect = true;
                searchVideoTagAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending category request is cancelled before unbinding, so its callback cannot reach
        // views that are about to be nulled.
        OkGo.getInstance().cancelTag(this);
        unbind.unbind();
    }

    @OnClick({R.id.iv_search, R.id.iv_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Until categories have loaded, the search button retries loading instead of
                // searching. After that, blank text shows a prompt toast, and any other text opens
                // SearchVideoActivity with the text under "pass_string".
                if (null == localVideoTags) {
                    getVideoCategory();
                } else {
                    if (TextUtils.isEmpty(etSearchKeys.getEditableText().toString())) {
                        SystemUtils.showShort(getString(R.string.please_input_keys));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("pass_string", etSearchKeys.getEditableText().toString());
                        Utils.openActivity(getActivity(), SearchVideoActivity.class, bundle);
                    }

                }
                break;
            case R.id.iv_pop:
                // The toggle does nothing without categories. Otherwise each tap flips the panel
                // between visible and gone, showing green_up while open and green_down while
                // closed.
                if (null == localVideoTags || localVideoTags.size() <= 0) {
                    return;
                }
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
}
