/*
 * Pages through the videos of a college, major or occupation, ten at a time, in a vertical list,
 * and opens a tapped one in a new VideoDetailActivity. The owning item's id, type and optional
 * college, plus the id of the video playing, come as strings in the arguments. The first page
 * loads once the views are bound and the page is visible; later pages load when the list scrolls
 * to its end, both through getRelateVideos, which uses and advances the shared page counter. Each
 * opened video is built as a ThemeCourseItem that carries the owning item's ids along.
 */
package ddzx.com.three_lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.adapters.RelateVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.RelateVideoItem;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "相关视频" of a college, major or occupation video: the videos of the item named by
 * PASS_STRING (id), PASS_TYPE (its type) and COLLEGE_ID, 10 a page; VIDEO_ID is the one playing.
 */
public class RelateVideoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * A page returned with exactly this many videos is taken to mean more may follow; fewer ends
     * paging.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Set at the end of onActivityCreated so visibility changes before then do not request with
     * unset ids.
     */
    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    /**
     * Next page to ask for; advances only after a full page arrives, so a short or failed page is
     * never skipped.
     */
    private int page = 1;
    private String sankuId, sankuType, collegeId, videoId;
    private RecyclerView recyclerView;
    private RelateVideoAdapter relateVideoAdapter;

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no newInstance here, so the caller must put these strings in the arguments;
        // COLLEGE_ID may be absent or empty.
        sankuId = getArguments().getString(Constants.PASS_STRING);
        sankuType = getArguments().getString(Constants.PASS_TYPE);
        collegeId = getArguments().getString(Constants.COLLEGE_ID);
        videoId = getArguments().getString(Constants.VIDEO_ID);

        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        relateVideoAdapter = new RelateVideoAdapter(R.layout.adapter_relate_video_item, new ArrayList<RelateVideoItem>());
        relateVideoAdapter.setLoadMoreView(new RecycleLoadMore());
        // This fragment is the load-more listener; reaching the end of the list calls
        // onLoadMoreRequested, which requests the current page.
        relateVideoAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(relateVideoAdapter);
        relateVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RelateVideoItem video = relateVideoAdapter.getData().get(position);
                // isING marks the video already playing; tapping it does nothing.
                if (video.isING) {
                    return;
                }
                // The row holds only display fields, so a fresh ThemeCourseItem is built for the
                // detail page, flagged isFromThreeLib and holding the owning item's id, type and
                // college.
                ThemeCourseItem item = new ThemeCourseItem();
                item.id = video.id;
                item.title = video.title;
                item.cover = video.cover;
                item.description = video.description;
                item.isFromThreeLib = true;
                item.sanku_id = sankuId;
                item.sanku_type = sankuType;
                item.sanku_college_id = collegeId;
                // Collect type 5 and comment type "7" make the detail page collect and comment on
                // it as a column video.
                item.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType();
                item.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType();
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
        // Only the first load comes through here; later pages arrive via onLoadMoreRequested.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getRelateVideos();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Same request as the first load; page already points at the page after the last full one.
        getRelateVideos();
    }

    private void getRelateVideos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        params.put("id", sankuId);
        params.put("type", sankuType);
        // college_id is only sent when set, while id and type are put even if null.
        if (!TextUtils.isEmpty(collegeId)) {
            params.put("college_id", collegeId);
        }
        OkGo.<CollegeResponse<List<RelateVideoItem>>>post(Constants.Net.COLLEGE_GETVIDEOLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<RelateVideoItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<RelateVideoItem>>> response) {
                        showContentView();
                        mIsFirst = false;
                        List<RelateVideoItem> videos = response.body().data;
                        if (videos != null && videos.size() > 0) {
                            for (RelateVideoItem video : videos) {
                                video.isING = video.id != null && video.id.equals(videoId);
                            }
                            // Page 1 replaces the list and later pages append. Example: page 1
                            // returns 10 videos, so page becomes 2; page 2 returns 4, which are
                            // appended and paging ends with page still 2.
                            if (page == 1) {
                                relateVideoAdapter.setNewData(videos);
                            } else {
                                relateVideoAdapter.addData(videos);
                            }
                            relateVideoAdapter.loadMoreComplete();
                            if (videos.size() == PAGE_SIZE) {
                                page++;
                            } else {
                                relateVideoAdapter.loadMoreEnd();
                            }
                        } else {
                            // An empty page, first or later, is handed with the adapter and list
                            // to RecycleViewUtils.hasShowRecycleData.
                            RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), relateVideoAdapter);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // With nothing shown yet, the error message fills the list; otherwise
                        // paging stops and the loaded videos stay. mIsFirst is left set, so a
                        // failed first load retries on the next visibility change.
                        if (relateVideoAdapter.getData().size() == 0) {
                            relateVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView, Utils.toastInfo(response)));
                        } else {
                            relateVideoAdapter.loadMoreComplete();
                            relateVideoAdapter.loadMoreEnd();
                        }
                    }
                });
    }
}
