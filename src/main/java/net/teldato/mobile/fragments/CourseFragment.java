/*
 * Shows a course screen: a banner carousel and a caption header sit above a two-column grid of
 * themes for the chosen course chapter, filled from a single POST request. onCreateView builds the
 * views, shows a loading overlay and makes the first request; pull-to-refresh repeats it. The
 * response callbacks set the banner, the caption, the grid data, the empty-state panel and the
 * flags that the scroll listener reads. A dialog built from the response's menu lets the user
 * switch chapters, and it writes straight into the fragment's caption, adapter and empty panel.
 * Picking a theme opens ShowThemeListActivity with that item in a Bundle.
 */
package net.teldato.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.activities.ShowThemeListActivity;
import net.teldato.mobile.adapters.CourseThemeAdapter;
import net.teldato.mobile.adapters.GalleryPagerAdapter;
import net.teldato.mobile.adapters.SelectCourseThemeAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CourseCapterMenu;
import net.teldato.mobile.beans.CourseMainData;
import net.teldato.mobile.bean.CouserBanner;
import net.teldato.mobile.beans.CouserCapterItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

//课程
public class CourseFragment extends Fragment {

    /**
     * Stored in onAttach and used to build the grid layout manager and the progress overlay, so
     * onCreateView relies on onAttach having run first.
     */
    private Context context;
    private RollPagerView rollViewPager;
    private CourseThemeAdapter courseThemeAdapter;
    private LinearLayout llSelectCaptions;
    private TextView tvSelectCaption;
    private CustomeShowSelectDialog customeShowSelectDialog;
    /**
     * The initial backing list given to the theme adapter; later setNewData calls replace what the
     * adapter shows.
     */
    private List<CouserCapterItem> courseThemes = new ArrayList<>();
    /**
     * Set after the first cached response is shown, so any later cache hits are not shown again.
     */
    private boolean isInitCache = false;
    /**
     * Running total of the negated vertical scroll deltas, so scrolling the content up makes it
     * more negative.
     */
    private int mScrollY = 0;
    private int mllTittle = 0;
    /**
     * Set to true when the last response carried at least one banner; the scroll listener keeps
     * the toolbar visible when it is false.
     */
    private boolean isHasAd;
    private SVProgressHUD svProgressHUD;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.title)
    TextView tittle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Set to true only when the response had an empty, non-null banner list and an empty, non-null
     * menu; while it is true the scroll listener changes nothing.
     */
    private boolean isNoCourseData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_new, container, false);
        ButterKnife.bind(this, view);
        courseThemeAdapter = new CourseThemeAdapter(R.layout.adapter_theme_item, courseThemes);
        // Both header views take layout params from the RecyclerView's parent but are not attached
        // to it (false); the adapter adds them as headers further down.
        rollViewPager = (RollPagerView) getActivity().getLayoutInflater().inflate(R.layout.layout_course_fragment_roolpageview, (ViewGroup) recycle.getParent(), false);
        llSelectCaptions = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_course_header, (ViewGroup) recycle.getParent(), false);
        tvSelectCaption = llSelectCaptions.findViewById(R.id.tv_select_caption);

        mllTittle = llSelectCaptions.getHeight();

        rlNoData.setVisibility(View.GONE);
        // Themes are shown two per row.
        recycle.setLayoutManager(new GridLayoutManager(context, 2));
        recycle.setVisibility(View.GONE);
        // The carousel is added first, so it stays above the chapter caption.
        courseThemeAdapter.addHeaderView(rollViewPager);
        courseThemeAdapter.addHeaderView(llSelectCaptions);
        recycle.setAdapter(courseThemeAdapter);
        tvEmptyTips.setText(getString(R.string.empty_data_tips));
        courseThemeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();

                // The chosen item is cast to Serializable to fit in the Bundle, so the adapter's
                // item type must implement Serializable or this line throws ClassCastException.
                bundle.putSerializable("pass_object", (Serializable) courseThemeAdapter.getData().get(position));
                Utils.openActivity(getActivity(), ShowThemeListActivity.class,bundle);
            }
        });
        courseThemeAdapter.setLoadMoreView(new SimpleLoadMoreView());
        llSelectCaptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only after a response with a non-empty menu, so tapping the
                // caption before that does nothing.
                if (null != customeShowSelectDialog) {
                    customeShowSelectDialog.show();
                }
            }
        });
        // The overlay stays up until onSuccess or onError dismisses it.
        svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        getcourseMainData();
        recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // A threshold of 150dp in pixels; at a density of 3 this is 450.
            int h = DensityUtil.dp2px(150);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with h = 450 and mllTittle = 0, scrolling the content up by a total of
                // 500px makes mScrollY = -500, which is below -450, so the toolbar shows at 0.9
                // alpha and the caption fades to 0.2.
                mScrollY = mScrollY - dy;
                if (!isNoCourseData) {
                    if (mScrollY < -(h + mllTittle)) {
                        toolbar.setVisibility(View.VISIBLE);
                        if (!isHasAd) {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                        toolbar.setAlpha((float) 0.9);
                        llSelectCaptions.setAlpha((float) 0.2);

                    } else {
                        // Back within the threshold, the toolbar is hidden only when there is a
                        // banner; with no banner it is set visible again right away.
                        toolbar.setVisibility(View.GONE);
                        llSelectCaptions.setAlpha((float) 1);
                        if (!isHasAd) {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getcourseMainData();
            }
        });
         return view;
    }

    //获取课程数据
    private void getcourseMainData() {
        HashMap<String, String> data = new HashMap<>();
        // The cache key is built from the class name, so every instance of this fragment reads and
        // writes the same cached response.
        OkGo.<CollegeResponse<CourseMainData>>post("http://student2.api.campus-app.example/api/Classroom/index")
                .cacheKey("TabFragment_" + CourseFragment.class.getName())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(LoginUtils.getParams(data)).execute(new NewsCallback<CollegeResponse<CourseMainData>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseMainData>> response) {
                CourseMainData courseMainData = response.body().data;
                // The server message is shown as a toast only while connected, so replaying cached
                // data offline does not show a stale message.
                if (NetworkUtils.isConnected()) {
                    SystemUtils.showShort(response.body().msg);
                }
                swipeLayout.finishRefresh();
                svProgressHUD.dismiss();
                // A null data payload skips all view updates, but the grid is still made visible
                // and loading is closed below.
                if (null != courseMainData) {
                    if (courseMainData.banner == null || courseMainData.banner.isEmpty()) {
                        isHasAd = false;
                        rollViewPager.setVisibility(View.GONE);
                        // With no banner, the caption header gets 68dp of top padding in place of
                        // the hidden carousel; a response with banners clears it.
                        llSelectCaptions.setPadding(0, DensityUtil.dp2px(68), 0, 0);
                    } else {
                        isHasAd = true;
                        getAd(courseMainData.banner);
                        llSelectCaptions.setPadding(0, 0, 0, 0);
                    }
                    if (courseMainData.menu == null || courseMainData.menu.isEmpty()) {
                        // Passing null clears the grid.
                        courseThemeAdapter.setNewData(null);
                        llSelectCaptions.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        // The first menu entry is selected by default, and its label and children
                        // fill the caption and the grid.
                        tvSelectCaption.setText(courseMainData.menu.get(0).label);
                        if (courseMainData.menu.get(0).children.isEmpty()) {
                            // When the first chapter has no children, the empty panel is shown but
                            // the adapter keeps whatever data it held before.
                            rlNoData.setVisibility(View.VISIBLE);
                        } else {
                            courseThemeAdapter.setNewData(courseMainData.menu.get(0).children);
                            rlNoData.setVisibility(View.GONE);
                            // Completing and then ending load-more marks the list as having no
                            // further pages, so the SimpleLoadMoreView shows its end state.
                            courseThemeAdapter.loadMoreComplete();
                            courseThemeAdapter.loadMoreEnd();
                        }
                        // The dialog is rebuilt on each response that has a menu, so it always
                        // lists the latest chapters.
                        initCustomeDailog(courseMainData.menu);
                        llSelectCaptions.setVisibility(View.VISIBLE);
                    }
                    tvEmptyTips.setText(courseMainData.msg);
                    // A null banner or menu list counts as having data here; only lists that are
                    // present and empty set the no-data flag.
                    if (courseMainData.banner != null && courseMainData.banner.size() == 0) {
                        if (courseMainData.menu != null && courseMainData.menu.size() == 0) {
                            isNoCourseData = true;
                        } else {
                            isNoCourseData = false;
                        }
                    } else {
                        isNoCourseData = false;
                    }
                }
                recycle.setVisibility(View.VISIBLE);
                courseThemeAdapter.loadMoreComplete();
                courseThemeAdapter.loadMoreEnd();
            }

            @Override
            public void onCacheSuccess(Response<CollegeResponse<CourseMainData>> response) {
                // Only the first cached response is shown, by passing it through onSuccess, which
                // also closes the overlay.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
                if (!NetworkUtils.isConnected()) {
                    // Shows a fixed toast while the device has no connection.
                    SystemUtils.showShort("网络无连接，似乎断网了~");
                }
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                swipeLayout.finishRefresh();
                svProgressHUD.dismiss();
                // On failure the grid is cleared and the caption hidden, and the empty panel keeps
                // its current tip text.
                courseThemeAdapter.setNewData(null);
                llSelectCaptions.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                recycle.setVisibility(View.VISIBLE);
            }
        });
    }

    //初始化Dialog
    private void initCustomeDailog(List<CourseCapterMenu> menu) {
        // Replaces any earlier dialog, so the caption tap opens the one built from the most recent
        // menu.
        customeShowSelectDialog = new CustomeShowSelectDialog(getActivity(), menu);
    }

    //获取广告
    private void getAd(List<CouserBanner> adList) {
        // Only sets the carousel adapter and shows the carousel if the carousel view exists.
        if (null != rollViewPager) {
            rollViewPager.setAdapter(new GalleryPagerAdapter(adList, getActivity()));
            rollViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chapter picker dialog that lists the menu entries; choosing one updates the fragment's
     * caption, grid and empty panel in place and then closes the dialog. Each time its view is
     * built, it resets the caption to the first entry and assumes the menu has at least one item,
     * or menu.get(0) throws.
     */
    private class CustomeShowSelectDialog extends BaseDialog<CustomeShowSelectDialog> {

        private List<CourseCapterMenu> menu;

        public CustomeShowSelectDialog(Context context, List<CourseCapterMenu> menu) {
            super(context);
            this.menu = menu;
        }

        @Override
        public View onCreateView() {
            tvSelectCaption.setText(menu.get(0).label);
            View inflate = View.inflate(mContext, R.layout.dialog_select_theme, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth() - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            inflate.setLayoutParams(layoutParams);
            RecyclerView recycle = (RecyclerView) inflate.findViewById(R.id.recycle);
            recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycle.setAdapter(new SelectCourseThemeAdapter(R.layout.adapter_select_course_item, menu));
            inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ((SelectCourseThemeAdapter) recycle.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    tvSelectCaption.setText(menu.get(position).label);
                    // As on first load, a chapter with no children shows the empty panel and
                    // leaves the grid's previous data in place.
                    if (menu.get(position).children.isEmpty()) {
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        courseThemeAdapter.setNewData(menu.get(position).children);
                        rlNoData.setVisibility(View.GONE);
                    }
                    // Completing and ending load-more is done on both branches, so the list shows
                    // no further pages either way.
                    courseThemeAdapter.loadMoreComplete();
                    courseThemeAdapter.loadMoreEnd();
                    dismiss();
                }
            });
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
        }
    }


    /**
     * Bound to R.id.button by ButterKnife; the body is empty, so taps on it have no effect.
     */
    @OnClick(R.id.button)
    public void onViewClicked() {
    }
}
