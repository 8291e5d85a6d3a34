/*
 * Builds the classroom screen: a banner carousel, a list of course themes and a list of class
 * interactions, filled by two POST requests that run together on create and on each
 * pull-to-refresh. Each request's callback sets its own completion flag and calls finishLoading,
 * which acts only once both flags are set. It then stops the refresh spinner and progress overlay,
 * resets the flags, and shows either the content scroll view or the no-data panel. The course
 * request falls back to a cached response when the network call fails. The interaction request
 * never caches and also runs again when an UpdateInteractEvent arrives. Tapping rows opens a theme
 * menu screen, a scan screen or an interaction list screen, passing the chosen item in a Bundle.
 */
package net.teldato.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.ui.main.activities.InteractLessonListActivity;
import net.teldato.mobile.activities.LookAllThemeMenuActivity;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.ui.main.activities.ScanFunctionActivity;
import net.teldato.mobile.adapters.CourseThemeNewAdapter;
import net.teldato.mobile.adapters.LessonInteractItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CourseMainData;
import net.teldato.mobile.bean.CouserBanner;
import net.teldato.mobile.beans.CouserCapterItem;
import net.teldato.mobile.beans.InteractLession;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragmentNew extends Fragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.roll_view_pager)
    ConvenientBanner rollViewPager;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestScrollview;
    @BindView(R.id.recycle_interact)
    RecyclerView recycleInteract;
    @BindView(R.id.tv_interact_tittle)
    TextView tvInteractTittle;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Set when the course request has finished, whether by success, error or the first cache read;
     * finishLoading waits for this and flagInteratData, then clears both.
     */
    private boolean flagCouseData;//列表数据标记
    /**
     * Set when the interaction request has finished, including when the response is dropped
     * because the fragment is no longer added.
     */
    private boolean flagInteratData;//互动数据标记
    /**
     * Context saved in onAttach, used for the progress overlay and for the interaction list's
     * layout manager and divider.
     */
    private Context context;
    private CourseThemeNewAdapter courseThemeNewAdapter;
    private List<CouserCapterItem> courseThemes = new ArrayList<CouserCapterItem>();
    private SVProgressHUD svProgressHUD;
    private LessonInteractItemAdapter lessonInteractItemAdapter;
    /**
     * Message toasted by finishLoading: the server msg or error text, replaced by a fixed success
     * text when either list has rows.
     */
    private String messageTips;
    /**
     * Ensures only the first cached course response is rendered through onSuccess; later cache
     * reads only end the refresh.
     */
    private boolean isInitCache = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson, container, false);
        ButterKnife.bind(this, view);
        courseThemeNewAdapter = new CourseThemeNewAdapter(R.layout.adapter_theme_new_item, new ArrayList<>());
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both the content and the no-data panel start hidden; finishLoading shows one of them
        // once both requests have reported back.
        nestScrollview.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        recycle.setAdapter(courseThemeNewAdapter);
        courseThemeNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_look_more:
                        Bundle bundle = new Bundle();
                        // The clicked theme row's data item is passed whole under pass_object; the
                        // cast requires that item type to be Serializable.
                        bundle.putSerializable("pass_object", (Serializable) courseThemeNewAdapter.getData().get(position));
                        Utils.openActivity(getActivity(), LookAllThemeMenuActivity.class, bundle);
                        break;
                }
            }
        });

        lessonInteractItemAdapter = new LessonInteractItemAdapter(R.layout.adapter_lesson_interact_item, new ArrayList<>());
        recycleInteract.setLayoutManager(new LinearLayoutManager(context));
        recycleInteract.addItemDecoration(RecycleUtils.getItemDecoration(context));
        recycleInteract.setAdapter(lessonInteractItemAdapter);
        lessonInteractItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InteractLession interactLession = lessonInteractItemAdapter.getItem(position);
                // Only when sign_type and stat_type are both 0 does the user go to the scan
                // screen, with just the interaction id; any other combination opens the
                // interaction list.
                if (interactLession.sign_type == 0 && interactLession.stat_type == 0) {//扫码
                    Bundle bundle = new Bundle();
                    bundle.putString("pass_string", lessonInteractItemAdapter.getData().get(position).id);
                    Utils.openActivity(getActivity(), ScanFunctionActivity.class, bundle);
                } else {//列表跳转
                    Bundle bundle = new Bundle();
                    // Fields are remapped into a ThemeCourseItem: stat goes into title and the
                    // interaction's title goes into ext, so the list screen reads them under those
                    // names.
                    ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                    themeCourseItem.id = lessonInteractItemAdapter.getData().get(position).id;
                    themeCourseItem.title = lessonInteractItemAdapter.getData().get(position).stat;
                    themeCourseItem.ext = lessonInteractItemAdapter.getData().get(position).title;
                    bundle.putSerializable("pass_object", themeCourseItem);
                    Utils.openActivity(getActivity(), InteractLessonListActivity.class, bundle);
                }
            }
        });

        svProgressHUD = new SVProgressHUD(context);
        // The overlay stays up until finishLoading dismisses it after both requests complete.
        svProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getReqeusetData();
            }
        });
        // Nested scrolling is turned off on both lists so the enclosing NestedScrollView scrolls
        // them as one page.
        recycle.setNestedScrollingEnabled(false);
        recycleInteract.setNestedScrollingEnabled(false);
        // Initial load; the same pair of requests runs again on each pull-to-refresh.
        getReqeusetData();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Delivered on the main thread, so views can be touched directly; only the interaction request
     * is re-run, not the course data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateInteractEvent event) {
        getInteract();
    }

    /**
     * Starts both requests together; their callbacks may finish in either order, and finishLoading
     * waits for both.
     */
    private void getReqeusetData() {
        getcourseMainData();
        getInteract();
    }

    /**
     * Fetches the class interactions with no caching, using parameters that LoginUtils.getParams
     * builds from an empty map.
     */
    private void getInteract() {
        HashMap<String, String> data = new HashMap<String, String>();
        OkGo.<CollegeResponse<List<InteractLession>>>post("https://student2.api.school-portal.example/api/Interaction/toCourse")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<InteractLession>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<InteractLession>>> response) {
                        // When the fragment is no longer added, the views are left untouched but
                        // the flag is still set so the pair of requests can complete.
                        if (!isAdded()) {
                            flagInteratData = true;
                            finishLoading();
                            return;
                        }
                        tvInteractTittle.setText(getString(R.string.class_interact));
                        // A null or empty list hides both the interaction header and the list
                        // instead of showing an empty section.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            lessonInteractItemAdapter.setNewData(response.body().data);
                            recycleInteract.setVisibility(View.VISIBLE);
                            tvInteractTittle.setVisibility(View.VISIBLE);
                        } else {
                            recycleInteract.setVisibility(View.GONE);
                            tvInteractTittle.setVisibility(View.GONE);
                        }
                        flagInteratData = true;
                        finishLoading();

                    }

                    @Override
                    public void onError(Response response) {
                        flagInteratData = true;
                        finishLoading();
                        recycleInteract.setVisibility(View.GONE);
                        tvInteractTittle.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Fetches banner and theme menu data. REQUEST_FAILED_READ_CACHE tries the network first and
     * reads the copy stored under a class-specific cache key only if that fails.
     */
    private void getcourseMainData() {
        HashMap<String, String> data = new HashMap<String, String>();
        OkGo.<CollegeResponse<CourseMainData>>post("https://student2.api.school-portal.example/api/Classroom/index")
                .cacheKey("TabFragment_" + CourseFragmentNew.class.getName())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<CourseMainData>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseMainData>> response) {
                        messageTips = response.body().msg;
                        CourseMainData courseMainData = response.body().data;
                        if (courseMainData != null) {
                            // The carousel is built only for a non-empty banner list; otherwise it
                            // is hidden.
                            if (courseMainData.banner != null && !courseMainData.banner.isEmpty()) {
                                getAd(courseMainData.banner);
                            } else {
                                rollViewPager.setVisibility(View.GONE);
                            }
                            if (courseMainData.menu != null && !courseMainData.menu.isEmpty()) {
                                courseThemeNewAdapter.setNewData(courseMainData.menu);
                                courseThemeNewAdapter.loadMoreComplete();
                                courseThemeNewAdapter.loadMoreEnd();
                            } else {
                                // With no menu items, any rows from a previous load are cleared.
                                courseThemeNewAdapter.setNewData(null);
                            }
                            // The server's message becomes the no-data panel text, which is
                            // visible only if both lists end up empty.
                            tvEmptyTips.setText(courseMainData.msg);
                        }
                        // Load-more is marked complete and ended on every success, so the adapter
                        // never asks for another page.
                        courseThemeNewAdapter.loadMoreComplete();
                        courseThemeNewAdapter.loadMoreEnd();
                        flagCouseData = true;
                        finishLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<CollegeResponse<CourseMainData>> response) {
                        // Cache reads reuse onSuccess to render stored data only the first time;
                        // after that the flag stays set.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                        // Warns with a toast when the device has no connection.
                        if (!NetworkUtils.isConnected()) {
                            SystemUtils.showShort("网络无连接，似乎断网了~");
                        }
                        // Stops the pull-to-refresh spinner even when the cached data is not
                        // rendered again.
                        swipeLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response response) {
                        // The error text comes from LoginUtils.toastInfo and is toasted by
                        // finishLoading; the theme list is cleared so the empty state can be
                        // chosen.
                        messageTips = LoginUtils.toastInfo(response);
                        courseThemeNewAdapter.setNewData(null);
                        flagCouseData = true;
                        finishLoading();
                    }
                });
    }

    /**
     * Does nothing until both flags are true. Example: the course request finishes first, so
     * flagCouseData is true and flagInteratData is false, and the method returns. When the
     * interaction callback arrives, both flags are true: the spinner and overlay close, the flags
     * reset for the next refresh and the panels switch.
     */
    private void finishLoading() {
        if (flagCouseData && flagInteratData) {
            swipeLayout.finishRefresh();
            svProgressHUD.dismiss();
            flagCouseData = false;
            flagInteratData = false;
            // The no-data panel appears only when both the theme list and the interaction list are
            // empty; one non-empty list is enough to show the content.
            if (courseThemeNewAdapter.getData().size() == 0 && lessonInteractItemAdapter.getData().size() == 0) {//全部为空
                nestScrollview.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                nestScrollview.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                messageTips = "刷新成功";
            }
            // A toast follows every completed pair of requests, with the error, server or success
            // text set above.
            SystemUtils.showShort(messageTips);
        }
    }

    /**
     * 设置广告栏
     */
    private void getAd(List<CouserBanner> banner) {
        // The carousel gets the same layout parameters that each banner image uses.
        rollViewPager.setLayoutParams(LoginUtils.getLayoutParams());
        // Each page is drawn by a new LocalImageHolderView bound to one CouserBanner; pages
        // advance automatically every 5000 ms, with a centered dot indicator built from the two
        // drawables.
        rollViewPager.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, banner)
                .setPageIndicator(new int[]{R.drawable.shape_circle_white, R.drawable.shape_circle_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000);
    }

    /**
     * Holds one ImageView per banner page: createView makes it and UpdateUI loads that page's
     * picture into it.
     */
    public class LocalImageHolderView implements Holder<CouserBanner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(LoginUtils.getLayoutParams());
            // FIT_XY stretches the picture to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, CouserBanner data) {
            // Glide loads the banner's pic and shows default_list_icon until the image arrives.
            Glide.with(context).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                    .load(data.pic).into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so a recreated view registers once again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taps on the empty-state icon are bound here but perform no action.
     */
    @OnClick(R.id.iv_empty_icon)
    public void onViewClicked() {
    }
}
