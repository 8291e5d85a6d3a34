/*
 * Lists the other videos of the current video's catalogue in a two-column grid and opens a tapped
 * one in a new VideoDetailActivity. The current video arrives as a ThemeCourseItem in the
 * arguments under PASS_OBJECT, which onActivityCreated reads before building the grid. loadData is
 * reached both from onActivityCreated and from the base class's visibility hook, and three flags
 * let the request fire only once views exist and the page is visible. A failed request leaves
 * mIsFirst set, so the next time the page turns visible it asks again.
 */
package ddzx.com.three_lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.adapters.CourseVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.GridSpacingItemDecoration;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "相关视频" of a course video (ThemeCourseItem in PASS_OBJECT): the other videos of its
 * catalogue, the one playing marked; a video opens in a new detail page.
 */
public class RelateVideoFragment extends BaseFragment {

    /**
     * Set at the end of onActivityCreated; setUserVisibleHint can call loadData before views and
     * arguments are bound, and this flag turns those early calls into no-ops.
     */
    private boolean mIsPrepared;
    /**
     * Cleared only by a successful response, so a loaded list is not fetched again on each page
     * switch.
     */
    private boolean mIsFirst = true;
    private ThemeCourseItem courseVideoInfo;
    private RecyclerView recyclerView;
    private CourseVideoAdapter courseVideoAdapter;

    public static RelateVideoFragment newInstance(Bundle args) {
        RelateVideoFragment fragment = new RelateVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every later step reads this item, so the arguments must hold a ThemeCourseItem under
        // PASS_OBJECT.
        courseVideoInfo = (ThemeCourseItem) getArguments().getSerializable(Constants.PASS_OBJECT);
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(16), false));
        courseVideoAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<ThemeCourseItem>());
        recyclerView.setAdapter(courseVideoAdapter);
        courseVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThemeCourseItem item = courseVideoAdapter.getData().get(position);
                // isING marks the video already playing on this screen; tapping it does nothing
                // instead of opening the same video again.
                if (item.isING) {
                    return;
                }
                // The listed items come back from the server without these fields, so they are
                // copied from the current video, giving the new detail page the same comment and
                // collect types, catalogue and recording setting.
                item.commend_type = courseVideoInfo.commend_type;
                item.collect_type = courseVideoInfo.collect_type;
                item.catalogue_id = courseVideoInfo.catalogue_id;
                item.is_have_to_record = courseVideoInfo.is_have_to_record;
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.PASS_OBJECT, item);
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mIsPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // Both onActivityCreated and a visibility change end up here; all three must hold, so a
        // page made visible before its views exist waits until onActivityCreated sets mIsPrepared
        // and calls again.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getRelateVideos();
        }
    }

    private void getRelateVideos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("catalogue_id", String.valueOf(courseVideoInfo.catalogue_id));
        params.put("page", "1");
        // The whole catalogue is requested as one page by sending the largest int as the page
        // size; no load-more listener is set, so there is never a second request.
        params.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.AIOTOPIC_CAREERVIDEOLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                        // The base fragment shows its loading spinner until now; both callbacks
                        // switch to the content frame so the list or its empty view can appear.
                        showContentView();
                        mIsFirst = false;
                        List<ThemeCourseItem> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            for (ThemeCourseItem item : data) {
                                // Matches by id against the current video; an item with a null id
                                // is never marked.
                                item.isING = item.id != null && item.id.equals(courseVideoInfo.id);
                            }
                            courseVideoAdapter.setNewData(data);
                            // The whole catalogue has arrived at once, so the adapter is told
                            // there are no further pages.
                            courseVideoAdapter.loadMoreEnd(false);
                        } else {
                            // Clearing the data makes room for the empty view set next.
                            courseVideoAdapter.setNewData(null);
                            courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        courseVideoAdapter.setNewData(null);
                        // The empty view carries the message Utils.toastInfo builds from the
                        // failed response; mIsFirst stays true so a later visibility change
                        // retries.
                        courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView, Utils.toastInfo(response)));
                    }
                });
    }
}
