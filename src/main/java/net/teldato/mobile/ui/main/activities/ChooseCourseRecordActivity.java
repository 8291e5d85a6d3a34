/*
 * Lists the user's past course selections and opens the selection screen for a tapped row.
 * onCreate sets up the list with an empty adapter, a no-bottom-line divider and a load-more
 * footer, then calls getChooseCourseRecord. That method fetches the whole list in one GET request
 * and appends it to the adapter. When the request fails or returns an empty list,
 * hasShowRecycleData shows a no-data view if the adapter holds nothing yet.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseChooseHistoryItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.HistoryCourseInfo;
import net.teldato.mobile.bean.HistoryCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

public class ChooseCourseRecordActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private int page = 1;
    private CourseChooseHistoryItemAdapter courseChooseHistoryItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_record);
        recyclerView = (RecyclerView) getView(R.id.recyle_view);
        setTitle("选课列表");
        // Content is shown at once; waiting for data is signalled by the loading bar in
        // getChooseCourseRecord instead.
        showContentView();
        courseChooseHistoryItemAdapter = new CourseChooseHistoryItemAdapter(R.layout.adapter_course_history_item, new ArrayList<HistoryCourseItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(this));
        courseChooseHistoryItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(courseChooseHistoryItemAdapter);
        courseChooseHistoryItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's id under "pass_string"; position indexes the adapter's
                // data, which only getChooseCourseRecord fills.
                bundle.putString("pass_string", courseChooseHistoryItemAdapter.getData().get(position).id);
                ActivityUtils.startActivity(bundle,CarrerChooseCourseActivity.class);
            }
        });
        getChooseCourseRecord();
    }

    private void getChooseCourseRecord() {
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        // The URL is built by getTypeParams from the endpoint and an empty parameter map;
        // CacheMode.DEFAULT lets OkGo follow the HTTP cache headers.
        GetRequest request = (GetRequest) OkGo.get(LoginUtils.getTypeParams(Constants.Net.CHOOSE_LIST_NEW, params, false)).cacheMode(CacheMode.DEFAULT);
        request.execute(new NewsCallback<CollegeResponse<HistoryCourseInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<HistoryCourseInfo>> response) {
                HistoryCourseInfo info = response.body().data;
                dismissLoadingBar();
                // If info or its list is null nothing more happens: the bar is already dismissed,
                // but no empty view is set.
                if (info != null && info.data != null) {
                    List<HistoryCourseItem> dataBeans = info.data;
                    if (dataBeans != null && dataBeans.size() > 0) {
                        courseChooseHistoryItemAdapter.addData(dataBeans);
                        // All rows arrive in one response, so loading is marked complete and then
                        // ended at once; passing false keeps the end-of-list footer visible.
                        courseChooseHistoryItemAdapter.loadMoreComplete();
                        courseChooseHistoryItemAdapter.loadMoreEnd(false);
                    } else {
                        hasShowRecycleData();
                    }
                }
            }

            @Override
            public void onError(Response<CollegeResponse<HistoryCourseInfo>> response) {
                dismissLoadingBar();
                hasShowRecycleData();
            }

        });
    }

    private void hasShowRecycleData() {
        courseChooseHistoryItemAdapter.loadMoreComplete();
        // With rows already present the list is only marked as ended; an empty adapter gets the
        // no-data view, built with the R.string.no_data text.
        if (courseChooseHistoryItemAdapter.getData() != null && courseChooseHistoryItemAdapter.getData().size() > 0) {
            courseChooseHistoryItemAdapter.loadMoreEnd(false);
        } else {
            courseChooseHistoryItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyclerView
                    , getString(R.string.no_data)));
        }
    }

}
