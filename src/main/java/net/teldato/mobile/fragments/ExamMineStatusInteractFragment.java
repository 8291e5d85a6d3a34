/*
 * Shows a paged, pull-to-refresh list of remark items for one interaction task passed in the
 * fragment arguments. onCreateViewLazy binds the views, builds the adapter and requests page 1.
 * Later requests come from the adapter's load-more callback, the refresh gesture or a
 * SubmitTaskSuccess event, and all of them go through getTaskList. The shared page counter decides
 * whether a response replaces or extends the list, and it advances only after a non-empty page
 * arrives.
 */
package net.teldato.mobile.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.adapters.CourseStatusAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CourseStatusItem;
import net.teldato.mobile.beans.InteractTaskList;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RequestLoadMoreListener so the adapter can ask for the next page. The fragment stays
 * registered with EventBus from view creation until onDestroyView.
 */
public class ExamMineStatusInteractFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Next page to request, starting at 1. It goes up only after a non-empty successful response,
     * so after the first page arrives it holds 2 and the next load-more asks for page 2.
     */
    private int page = 1;
    private CourseStatusAdapter courseStatusAdapter;
    /**
     * Backing list handed to the adapter at construction; later updates go through the adapter's
     * setNewData and addData.
     */
    private List<CourseStatusItem> courseStatusItemLis = new ArrayList<>();
    /**
     * Task read from the arguments under "pass_object". getTaskList reads its id, so it must be
     * set before the first request.
     */
    private InteractTaskList.InteractTastItem interactTastItem;
    /**
     * Empty-state view, inflated against the RecyclerView's parent without attaching it. It is
     * shown when no items exist after a load or an error.
     */
    private View noDateView;
    /**
     * True until the first error. The first error toast uses the toastInfo overload without a
     * page; later ones pass the current page.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
        ButterKnife.bind(this, getContentView());
        // Installs GlideImageLoader as NineGridView's image loader before any row is bound.
        NineGridView.setImageLoader(new GlideImageLoader());
        // Registered here so SubmitTaskSuccess events trigger a reload; it is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() != null)
            interactTastItem = (InteractTaskList.InteractTastItem) getArguments().getSerializable("pass_object");
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layour_listview_empty,
                (ViewGroup) recycle.getParent(), false);
        courseStatusAdapter = new CourseStatusAdapter(R.layout.adapter_course_remarked_layout, courseStatusItemLis);
        courseStatusAdapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setAdapter(courseStatusAdapter);
        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to 1 so the response replaces the adapter data instead of appending to it.
                page = 1;
                getTaskList();
            }
        });
        getTaskList();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so page and the adapter can be changed directly. A submitted
     * task restarts loading from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitTaskSuccess event) {
        page = 1;
        getTaskList();

    }

    /**
     * Posts homework_id, page and a page size of 10, with LoginUtils.getParams building the final
     * parameters. On success a non-empty list replaces the data when page is 1 or is appended
     * otherwise, and then page advances. An empty list ends load-more if rows already exist, and
     * otherwise shows the empty view.
     */
    private void getTaskList() {
        HashMap<String, String> data = new HashMap<>();
        data.put("homework_id", String.valueOf(interactTastItem.id));//动态传入接口
        data.put("page", String.valueOf(page));
        data.put("pagesize", "10");
        OkGo.<CollegeResponse<List<CourseStatusItem>>>post("http://student.api.campus-app.example/api/Interaction/remarkList").cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(data)).execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
                // The activity may be gone when the response arrives, hence the null checks before
                // dismissing the HUD.
                if (getActivity() != null && ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD != null) {
                    ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                }
                // Stops the refresh indicator in every outcome, whether or not this call came from
                // a pull-to-refresh.
                swipeLayout.finishRefresh();
                List<CourseStatusItem> data = response.body().data;
                if (data != null && data.size() > 0) {
                    if (page == 1) {
                        courseStatusAdapter.setNewData(data);
                    } else {
                        courseStatusAdapter.addData(data);
                    }
                    courseStatusAdapter.loadMoreComplete();
                    page++;
                } else {
                    if (courseStatusAdapter.getData().size() > 0) {
                        courseStatusAdapter.loadMoreComplete();
                        courseStatusAdapter.loadMoreEnd();
                    } else {
                        courseStatusAdapter.setNewData(null);
                        courseStatusAdapter.setEmptyView(noDateView);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                if (isFirst) {
                    SystemUtils.showShort(LoginUtils.toastInfo(response));
                    isFirst = false;
                } else {
                    SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                }

                if (getActivity() != null && ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD != null) {
                    ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                }
                swipeLayout.finishRefresh();
                // If rows are shown, the failure is reported to the adapter as a failed load-more.
                // If there are none, the empty view is shown instead.
                if (courseStatusAdapter.getData().size() > 0) {
                    courseStatusAdapter.loadMoreComplete();
                    courseStatusAdapter.loadMoreFail();
                } else {
                    courseStatusAdapter.setNewData(null);
                    courseStatusAdapter.setEmptyView(noDateView);
                }
            }
        });


    }

    /**
     * Called by the adapter at the end of the list. page already points to the next page not yet
     * fetched.
     */
    @Override
    public void onLoadMoreRequested() {

        getTaskList();

    }

    /**
     * Glide-backed loader for NineGridView cells. It shows ic_default_image as a placeholder and
     * caches both original and transformed images on disk.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Glide.with(context)
                    .setDefaultRequestOptions(
                            RequestOptions
                                    .placeholderOf(R.drawable.ic_default_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .load(url)
                    .into(imageView);
        }

        /**
         * Always returns null, so no cached bitmap is supplied from here.
         */
        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

}
