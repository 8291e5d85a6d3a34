/*
 * Shows a paged list of reports for the item passed in under "pass_object", fetching 15 rows per
 * request and appending them to the adapter. The adapter's load-more callback reruns the same
 * fetch, and page advances only after a full page. Tapping a row builds a CourseExamResult from
 * that row and the passed item, then opens the result screen with it.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CourseExamReport;
import ddzx.com.three_lib.beas.CourseExamReportItem;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseExamReportListAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

public class CourseExamListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private ThemeCourseItem themeCourseItem;
    private CourseExamReportListAdapter courseExamReportListAdapter;
    /**
     * Next page number to request, starting at 1. A short, empty or failed response leaves it
     * unchanged.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_list);
        recyclerView = (RecyclerView) getView(R.id.recycle);
        setTitle("测评报告");
        // The passed item supplies the upload_id for every request and the fields for every click,
        // so the screen relies on it being present under this key.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        courseExamReportListAdapter = new CourseExamReportListAdapter(R.layout.adapter_exam_report_layout, new ArrayList<>());
        // With this activity registered, the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        courseExamReportListAdapter.setOnLoadMoreListener(this, recyclerView);
        courseExamReportListAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(courseExamReportListAdapter);
        courseExamReportListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is the adapter position and indexes the adapter's data list directly.
                CourseExamReportItem courseExamReportItem = courseExamReportListAdapter.getData().get(i);
                if(courseExamReportItem != null) {
                    // The result combines the row's type and result ids with the passed item's
                    // upload id, title, cover and flags, and is sent on under the same
                    // "pass_object" key.
                    CourseExamResult courseExamResult = new CourseExamResult();
                    courseExamResult.type = courseExamReportItem.type_id;
                    courseExamResult.msg = courseExamReportItem.type_name;
                    courseExamResult.uploadId = themeCourseItem.upload_id;
                    courseExamResult.data = courseExamReportItem.result_id;
                    courseExamResult.title = themeCourseItem.title;
                    courseExamResult.cover = themeCourseItem.cover;
                    courseExamResult.isTaskLiangbiao = themeCourseItem.isTaskLiangbiao;
                    courseExamResult.isJIAOANLiangbiao = themeCourseItem.isJIAOANLiangbiao;
                    courseExamResult.isIntergrayLiangbiao = themeCourseItem.isIntergrayLiangbiao;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", courseExamResult);
                    Utils.openActivity(CourseExamListActivity.this, CourseExamResultActivity.class, bundle);
                }
            }
        });
        // Loads page 1 on creation; later pages arrive through onLoadMoreRequested.
        getExamReprotLit();
    }

    private void getExamReprotLit() {
        HashMap<String, String> params = new HashMap<>();
        // type_id is filled from the passed item's upload_id, not from a row's type.
        params.put("type_id", String.valueOf(themeCourseItem.upload_id));
        params.put("page", String.valueOf(page));
        // This size must match the 15 in the full-page check in onSuccess.
        params.put("page_size", String.valueOf(15));
        params.put("user_id", LoginUtils.getUuid());
        OkGo.<CollegeResponse<CourseExamReport>>get(Constants.Net.RESULT_GETLIST).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<CourseExamReport>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamReport>> response) {
                CourseExamReport data = response.body().data;
                // A null or empty list goes to hasShowRecycleData, which either ends loading or
                // shows the empty view.
                if (data.list != null && !data.list.isEmpty()) {
                    courseExamReportListAdapter.addData(data.list);

                    // a full page means more results may follow
                    if (data.list.size() == 15) {
                        // Example: a first response of 15 rows moves page to 2, so the next
                        // load-more asks for page 2. A response of 7 rows would instead end
                        // loading with page still at 1.
                        page++;
                        courseExamReportListAdapter.loadMoreComplete();
                    } else {
                        courseExamReportListAdapter.loadMoreComplete();
                        // The false argument keeps the end-of-list footer visible after further
                        // load-more calls are stopped.
                        courseExamReportListAdapter.loadMoreEnd(false);
                    }
                } else {
                    hasShowRecycleData();
                }
                showContentView();
            }

            @Override
            public void onError(Response response) {
                // An error is handled like an empty page, so a failed later page marks the list as
                // ended rather than retrying.
                showContentView();
                hasShowRecycleData();
            }
        });
    }

    /**
     * If rows have already loaded, this ends load-more. Otherwise it shows the no-data empty view.
     */
    private void hasShowRecycleData() {
        courseExamReportListAdapter.loadMoreComplete();
        if (courseExamReportListAdapter.getData() != null && courseExamReportListAdapter.getData().size() > 0) {
            courseExamReportListAdapter.loadMoreEnd(false);
            courseExamReportListAdapter.loadMoreComplete();
        } else {
            courseExamReportListAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyclerView, getString(R.string.no_data)));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in page, which onSuccess advanced after the last full page.
        getExamReprotLit();
    }
}
