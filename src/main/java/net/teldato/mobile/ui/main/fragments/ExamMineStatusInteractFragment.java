/*
 * Shows the teacher remarks for one interaction task as a paged list. onActivityCreated finds the
 * list through the base class, registers this fragment as the load-more listener and reads an
 * InteractTastItem from the "pass_object" argument, then marks itself visible and calls loadData.
 * A marked item is shown as one local row and paging ends. An unmarked item is fetched page by
 * page from the interaction remark list endpoint, and the request and its callback share the page
 * counter. Unlike the exam fragment, it uses no event bus or ButterKnife, and it ends paging as
 * soon as the first page comes back short.
 */
package net.teldato.mobile.ui.main.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseStatusAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseStatusItem;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

public class ExamMineStatusInteractFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filled from the "pass_object" argument and null if no arguments were given; loadData and
     * onLoadMoreRequested dereference it.
     */
    private InteractTaskList.InteractTastItem interactTastItem;
    private RecyclerView recyclerView;
    private CourseStatusAdapter courseStatusAdapter;

    private boolean mIsFirst = true;
    private boolean mIsPrepared;

    /**
     * Next page to request, starting at 1; it advances after a full first page or any later
     * non-empty page.
     */
    private int page = 1;

    private List<CourseStatusItem> courseStatusItemLis = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up through the base class by ID and cast to the list type.
        recyclerView = (RecyclerView) getView(R.id.id_stickynavlayout_innerscrollview);
        courseStatusAdapter = new CourseStatusAdapter(R.layout.adapter_course_remarked_layout, courseStatusItemLis);
        // The fragment itself receives load-more requests through onLoadMoreRequested.
        courseStatusAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setAdapter(courseStatusAdapter);
        courseStatusAdapter.setLoadMoreView(new RecycleLoadMore());
        if (getArguments() != null) {
            interactTastItem = (InteractTaskList.InteractTastItem) getArguments().getSerializable("pass_object");
        }
        // Static setter: this loader replaces whatever loader was set before for all nine-grid
        // views.
        NineGridView.setImageLoader(new GlideImageLoader());
        mIsPrepared = true;
        // Forced to true so the visibility check in loadData passes on this call, whatever value
        // the base class held.
        mIsVisible = true;
        // mIsPrepared is set after the adapter exists, so loadData finds the adapter ready.
        loadData();
    }

    private void getTaskList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", String.valueOf(interactTastItem.id));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(15));
        // LoginUtils.getParams supplies the posted parameters from this map of task id, page and
        // the fixed size of 15.
        OkGo.<CollegeResponse<List<CourseStatusItem>>>post(Constants.Net.INTERACTION_REMARKLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
                        showContentView();
                        List<CourseStatusItem> checkWorkItems = response.body().data;
                        if (checkWorkItems != null && checkWorkItems.size() > 0) {
                            // Page 1 replaces the data. If it does not hold exactly 15 rows, the
                            // list is treated as complete, paging ends and page stays 1. Example:
                            // 7 rows come back and the footer shows the end; 15 rows come back,
                            // page becomes 2 and scrolling can request page 2.
                            if (page == 1) {
                                courseStatusAdapter.setNewData(checkWorkItems);
                                if (checkWorkItems.size() != 15) {
                                    courseStatusAdapter.loadMoreComplete();
                                    courseStatusAdapter.loadMoreEnd();
                                    return;
                                }
                            } else {
                                // Later pages are appended even when shorter than 15; after page
                                // 1, only an empty reply ends paging.
                                courseStatusAdapter.addData(checkWorkItems);
                            }
                            courseStatusAdapter.loadMoreComplete();
                            page += 1;
                        } else {
                            // For empty or null data, paging ends if rows are already shown. If
                            // none are shown, the list is cleared and the server message appears,
                            // but only while an activity is attached.
                            if (courseStatusAdapter.getData().size() > 0) {
                                courseStatusAdapter.loadMoreComplete();
                                courseStatusAdapter.loadMoreEnd();
                            } else {
                                courseStatusAdapter.setNewData(null);
                                if (getActivity() != null) {
                                    showError("" + response.body().msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // Guards against a callback that arrives before the adapter is created.
                        if (courseStatusAdapter == null) return;
                        // Loaded rows stay and paging ends. With nothing loaded, the no-data text
                        // is shown while an activity is attached, and the adapter data is left as
                        // it was.
                        if (courseStatusAdapter.getData().size() > 0) {
                            courseStatusAdapter.loadMoreComplete();
                            courseStatusAdapter.loadMoreEnd();
                        } else {
                            if (getActivity() != null) {
                                showError(getString(R.string.no_data));
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // A marked item has only its local row, so load-more requests make no network call.
        if (!interactTastItem.has_teacher_mark) {
            getTaskList();
        }
    }

    @Override
    protected void loadData() {
        // Proceeds only when the fragment is prepared and visible and mIsFirst is true.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        if (!this.interactTastItem.has_teacher_mark) {
            getTaskList();
        } else {
            // Builds the single row from the task item; status is set to 1 here rather than
            // copied.
            CourseStatusItem courseStatusItem = new CourseStatusItem();
            courseStatusItem.create_time = interactTastItem.create_time;
            courseStatusItem.content = interactTastItem.content;
            courseStatusItem.image_urls = interactTastItem.image_urls;
            courseStatusItem.teacher_name = interactTastItem.teacher_name;
            courseStatusItem.remark_time = interactTastItem.remark_time;
            courseStatusItem.remark = interactTastItem.remark;
            courseStatusItem.level = interactTastItem.level;
            courseStatusItem.status = 1;
            courseStatusItem.is_show = interactTastItem.is_show;
            courseStatusItemLis.clear();
            courseStatusItemLis.add(courseStatusItem);
            courseStatusAdapter.setNewData(courseStatusItemLis);
            // Completing and then ending load-more stops the footer from calling
            // onLoadMoreRequested again.
            courseStatusAdapter.loadMoreComplete();
            courseStatusAdapter.loadMoreEnd();
            showContentView();
        }
    }

    /**
     * Skips loading when the view, context or activity is gone or the activity is destroyed.
     * Before each load it sets a placeholder and full disk caching as default options on the
     * request manager.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            if (imageView == null || context == null || getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            Glide.with(context)
                    .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .load(url)
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returns null, so no cached bitmap is offered to the grid.
            return null;
        }
    }

    @Override
    public int setContent() {
        // Layout inflated by the base class; it must contain the list under the inner scroll view
        // ID looked up in onActivityCreated.
        return R.layout.fragment_recycle;
    }
}
