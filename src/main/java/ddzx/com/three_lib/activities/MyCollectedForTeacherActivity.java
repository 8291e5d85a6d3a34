/*
 * Shows the user's collected items in a paged list and opens the one tapped. onCreate builds the
 * list and adapter, shows the loading view and fetches page 1; the adapter's load-more callback
 * fetches later pages with the same method, sharing one page counter. The counter moves on only
 * after a full page arrives. Video items open VideoDetailActivity with the item attached, and
 * every other type goes to the listener registered in ThreeLib.
 */
package ddzx.com.three_lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CourseVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A teacher's (and, as MyCollectActivity, a student's) collections (videos and questions), 15 a page. A video opens here; a question is
 * handed to the app through ThreeLib's GetCollectDataLisener.
 */
public class MyCollectedForTeacherActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private CourseVideoAdapter collectAdapter;
    /**
     * Next page to request, starting at 1. onSuccess advances it only when a page comes back full,
     * so a short, empty or failed response leaves it unchanged.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        setTitle(getString(R.string.collection));
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        collectAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<ThemeCourseItem>());
        // Registering this activity makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        collectAdapter.setLoadMoreView(new RecycleLoadMore());
        collectAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, so this is the same object shown in the
                // tapped row.
                ThemeCourseItem item = collectAdapter.getData().get(position);
                if (item.collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO.getType()
                        || item.collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType()) {
                    // Sets commend_type on the item before passing it on: COLLECT_TYPE_VIDEO
                    // becomes COMMEND_TYPE_COURSE_VIDEO and COLLECT_TYPE_VIDEO_ELSE becomes
                    // COMMEND_TYPE_NORMAL_OTHER_VIDEO. The change stays on the item in the list.
                    item.commend_type = item.collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO.getType()
                            ? COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType()
                            : COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.PASS_OBJECT, item);
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (ThreeLib.getCollectDataLisener != null) {
                    ThreeLib.getCollectDataLisener.getCollectData(item);
                }
            }
        });
        // The loading view stays up until onSuccess or onError calls showContentView.
        showLoading();
        getCollects();
    }

    @Override
    public void onLoadMoreRequested() {
        getCollects();
    }

    private void getCollects() {
        HashMap<String, String> params = new HashMap<>();
        // The current page and the fixed page size of 15 are sent, e.g. page 2 with pagesize 15
        // for the second load.
        params.put("page", String.valueOf(page));
        params.put("pagesize", Constants.PAGE_SIZE);
        // NO_CACHE makes each request go to the server, so a collection changed elsewhere shows up
        // on the next load.
        OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.COLLECTMANAGE_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                        showContentView();
                        List<ThemeCourseItem> items = response.body().data;
                        if (items != null && items.size() > 0) {
                            // Page 1 replaces the list, for example after a fresh start; later
                            // pages append to it.
                            if (page == 1) {
                                collectAdapter.setNewData(items);
                            } else {
                                collectAdapter.addData(items);
                            }
                            collectAdapter.loadMoreComplete();
                            // A full page of 15 means more may follow: page goes from 1 to 2 and
                            // the next load-more asks for page 2. A shorter page, say 7 rows, ends
                            // loading so no further request is made.
                            if (items.size() == Integer.parseInt(Constants.PAGE_SIZE)) {
                                page++;
                            } else {
                                collectAdapter.loadMoreEnd();
                            }
                        } else {
                            // Null or empty data is handed to RecycleViewUtils.hasShowRecycleData
                            // with the list and adapter, and page stays as it was.
                            RecycleViewUtils.hasShowRecycleData(recyclerView, mContext, collectAdapter);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // With nothing loaded yet, the error text from Utils.toastInfo becomes the
                        // empty view. With rows already shown, loading is marked complete and then
                        // ended, so no more pages are requested after the failure.
                        if (collectAdapter.getData().size() == 0) {
                            collectAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView, Utils.toastInfo(response)));
                        } else {
                            collectAdapter.loadMoreComplete();
                            collectAdapter.loadMoreEnd();
                        }
                    }
                });
    }
}
