/*
 * Shows the review records of one uploaded exam task as a paged list. onActivityCreated reads a
 * ThemeCourseItem from the "pass_object" argument, sets up the adapter and load-more, then calls
 * loadData. If the item already has a teacher mark, loadData builds one CourseStatusItem from it
 * locally and ends paging. Otherwise getTaskList posts to the read-over list endpoint and fills or
 * appends pages, and the request and its callback share the page counter. A SubmitTaskSuccess
 * event on the main thread restarts paging from page one, and onDestroyView unregisters from the
 * bus and releases the view bindings.
 */
package net.teldato.mobile.ui.main.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseStatusAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseStatusItem;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamMineStatusFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; the bound view fields
     * below are null before binding and after unbinding.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;
    @BindView(R.id.tv_counts_actions)
    TextView tvCountsActions;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;
    /**
     * The ID comes from the image picker library's resource class, so the layout must use that
     * same ID or binding fails.
     */
    @BindView(com.lzy.imagepicker.R.id.recyle_view)
    RecyclerView recyleView;

    /**
     * Filled from the "pass_object" argument and left null when no arguments are given; loadData,
     * getTaskList and the event handler all dereference it.
     */
    private ThemeCourseItem themeCourseItem;
    /**
     * Part of the loadData gate, together with mIsPrepared and the inherited mIsVisible.
     */
    private boolean mIsFirst = true;
    private boolean mIsPrepared;

    /**
     * Next page to request, starting at 1; getTaskList sends it and onSuccess advances it only
     * after a non-empty page.
     */
    private int page = 1;

    /**
     * Backing list handed to the adapter; the marked-item path clears it and puts its single row
     * here.
     */
    private List<CourseStatusItem> courseStatusItemLis = new ArrayList<>();
    private CourseStatusAdapter courseStatusAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by setContent, so binding must use the view it
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setImageLoader is a static call, so this loader serves every NineGridView until another
        // one is set.
        NineGridView.setImageLoader(new GlideImageLoader());
        // Paired with the isRegistered check in onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            themeCourseItem = (ThemeCourseItem) getArguments().getSerializable("pass_object");
        }
        courseStatusAdapter = new CourseStatusAdapter(R.layout.adapter_course_remarked_layout, courseStatusItemLis);
        recyleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyleView.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(getActivity()));
        courseStatusAdapter.setLoadMoreView(new RecycleLoadMore());
        // Reaching the end of the list calls getTaskList, which requests whatever page is
        // currently stored.
        courseStatusAdapter.setOnLoadMoreListener(this::getTaskList, recyleView);
        recyleView.setAdapter(courseStatusAdapter);
        // Set only after the adapter exists, so loadData never reaches a missing adapter from
        // here.
        mIsPrepared = true;
        loadData();
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitTaskSuccess event) {
        // With page back at 1, the next onSuccess replaces the adapter data with setNewData
        // instead of appending. Example: after pages 1 and 2 have loaded, page is 3; the event
        // sets it to 1 and the reply replaces all rows.
        page = 1;
        // A marked item keeps its single local row and makes no request.
        if (!this.themeCourseItem.has_teacher_mark) {
            getTaskList();
        }
    }

    @Override
    protected void loadData() {
        // Runs only when the views are set up, the fragment is visible and mIsFirst is still true.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        if (!this.themeCourseItem.has_teacher_mark) {
            getTaskList();
        } else {
            // Copies the marked item's fields into one list row, so the adapter can show the
            // teacher's remark without a network call.
            CourseStatusItem courseStatusItem = new CourseStatusItem();
            courseStatusItem.create_time = themeCourseItem.creeat_time_string;
            courseStatusItem.remark = themeCourseItem.content;
            courseStatusItem.content = themeCourseItem.title;
            courseStatusItem.image_urls = themeCourseItem.image_urls;
            courseStatusItem.teacher_name = themeCourseItem.teacher_name;
            courseStatusItem.remark_time = themeCourseItem.remark_time;
            courseStatusItem.status = themeCourseItem.status;
            courseStatusItem.is_show = themeCourseItem.is_show;
            courseStatusItem.level = themeCourseItem.level;
            courseStatusItem.remark = themeCourseItem.remark;
            courseStatusItemLis.clear();
            courseStatusItemLis.add(courseStatusItem);
            courseStatusAdapter.setNewData(courseStatusItemLis);
            // Completing and then ending load-more stops the footer from triggering getTaskList
            // for this one-row list.
            courseStatusAdapter.loadMoreComplete();
            courseStatusAdapter.loadMoreEnd();
            showContentView();
        }
    }

    private void getTaskList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", String.valueOf(themeCourseItem.upload_id));
        params.put("page", String.valueOf(page));
        // Each request asks for a fixed 15 rows.
        params.put("pagesize", String.valueOf(15));
        OkGo.<CollegeResponse<List<CourseStatusItem>>>post(Constants.Net.CLASSROOM_READOVERLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
                        showContentView();
                        List<CourseStatusItem> checkWorkItems = response.body().data;
                        // For a non-empty page, page 1 replaces the data and later pages append,
                        // then the counter moves on. Example: page 1 returns 15 rows, setNewData
                        // shows them and page becomes 2; the next load-more posts page=2 and
                        // appends.
                        if (checkWorkItems != null && checkWorkItems.size() > 0) {
                            if (page == 1) {
                                courseStatusAdapter.setNewData(checkWorkItems);
                            } else {
                                courseStatusAdapter.addData(checkWorkItems);
                            }
                            courseStatusAdapter.loadMoreComplete();
                            page += 1;
                        } else {
                            // Empty or null data after earlier pages means the end is reached, and
                            // loadMoreEnd(false) keeps the end footer visible. If nothing was ever
                            // loaded, the list is cleared and the server message is shown as the
                            // error.
                            if (courseStatusAdapter.getData().size() > 0) {
                                courseStatusAdapter.loadMoreComplete();
                                courseStatusAdapter.loadMoreEnd(false);
                            } else {
                                courseStatusAdapter.setNewData(null);
                                // Concatenating with "" makes the argument a String even when msg
                                // is null.
                                showError("" + response.body().msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // Guards against a callback that arrives before the adapter is created.
                        if (courseStatusAdapter == null) return;
                        // Same split as an empty success: keep the loaded rows and end paging, or
                        // show the no-data text when nothing is loaded.
                        if (courseStatusAdapter.getData().size() > 0) {
                            courseStatusAdapter.loadMoreComplete();
                            courseStatusAdapter.loadMoreEnd(false);
                        } else {
                            courseStatusAdapter.setNewData(null);
                            showError(getString(R.string.no_data));
                        }
                    }
                });
    }

    /**
     * Declared as an inner class so it can check the host activity. It skips loading when the
     * view, context or activity is gone or the activity is destroyed, because Glide cannot start a
     * request for a destroyed activity.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            if (imageView == null || context == null || getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_list_icon);
            Glide.with(context).load(url)
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Offers no cached bitmap, so the grid depends on onDisplayImage for every image.
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when a registration actually took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the bound view fields; the binding throws if it is unbound a second time, so this
        // must run once per bind.
        unbinder.unbind();
    }

    @Override
    public int setContent() {
        // Layout ID that the base class inflates in onCreateView.
        return R.layout.fragment_mine_exam_status;
    }
}
