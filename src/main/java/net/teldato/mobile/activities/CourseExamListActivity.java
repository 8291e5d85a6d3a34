/*
 * Shows the paged list of exam reports for the course passed in as "pass_object", and opens a
 * chosen report in CourseExamResultActivity. getExamReprotLit posts the current page number and
 * fills the adapter: page 1 replaces the list and later pages are appended. Pull-to-refresh resets
 * page to 1 before fetching, while the adapter's load-more callback fetches whatever page is
 * current. Both paths read and advance the same page counter and adapter data.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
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
import net.teldato.mobile.adapters.CourseExamReportListAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CourseExamReport;
import ddzx.com.three_lib.beas.CourseExamReportItem;
import net.teldato.mobile.beans.CourseExamResult;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class CourseExamListActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    /**
     * Empty-state layout, inflated once in onCreate and given to the adapter whenever a load ends
     * with no rows.
     */
    private View noDateView;
    private CourseExamReportListAdapter courseExamReportListAdapter;
    /**
     * Next page to request, starting at 1; it only advances after a page that returned rows, so a
     * failed or empty fetch asks for the same page again.
     */
    private int page = 1;
    /**
     * Initial backing list handed to the adapter; rows are read back through the adapter's
     * getData.
     */
    private List<CourseExamReportItem> courseExamReportItemList = new ArrayList<>();
    /**
     * True until the first failed request; the first error message is built without the page
     * number, later ones with it.
     */
    private boolean isFirst = true;
    /**
     * Course whose upload_id is sent as type_id for the list and copied into each opened result.
     */
    private ThemeCourseItem themeCourseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_list);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.course_exam_report_list));
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        // Inflated against the list's parent so its layout parameters fit, but not attached
        // (false), since the adapter shows it as its empty view.
        noDateView = getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        courseExamReportListAdapter = new CourseExamReportListAdapter(R.layout.adapter_exam_report_layout,
                courseExamReportItemList);
        courseExamReportListAdapter.setOnLoadMoreListener(this);
        courseExamReportListAdapter.setLoadMoreView(new SimpleLoadMoreView());
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(courseExamReportListAdapter);
        // Loads page 1 as soon as the list is wired up.
        getExamReprotLit();
        courseExamReportListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so it matches the rows on
                // screen after both replaces and appends.
                CourseExamReportItem courseExamReportItem = courseExamReportListAdapter.getData().get(position);
                if (courseExamReportItem != null) {
                    // The opened screen treats a CourseExamResult in "pass_object" as an existing
                    // report: type and title come from the row, uploadId from this course, and
                    // data holds the row's result_id, which selects the report page to load.
                    CourseExamResult courseExamResult = new CourseExamResult();
                    courseExamResult.type = courseExamReportItem.type_id;
                    courseExamResult.msg = courseExamReportItem.type_name;
                    courseExamResult.uploadId  = themeCourseItem.upload_id;
                    courseExamResult.data = courseExamReportItem.result_id;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", courseExamResult);
                    openActivity(CourseExamResultActivity.class, bundle);
                }
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
                                             @Override
                                             public void onRefresh(RefreshLayout refreshlayout) {
                                                 // Resetting to 1 makes the success handler replace
                                                 // the list instead of appending to it.
                                                 page = 1;
                                                 getExamReprotLit();

                                             }
                                         }
        );
    }

    /**
     * Fetches one page of ten reports for the current user. Example: after pages 1 and 2 load,
     * page is 3; a pull-to-refresh sets it back to 1, the response replaces all rows and page
     * becomes 2 again.
     */
    private void getExamReprotLit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type_id", String.valueOf(themeCourseItem.upload_id));
        map.put("page", String.valueOf(page));
        map.put("page_size", "10");
        map.put("user_id", String.valueOf(LoginUtils.getUserInfo().user_id));
        OkGo.<CollegeResponse<CourseExamReport>>post("http://evaluate.app.example/api/Result/getList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<CourseExamReport>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamReport>> response) {
                        // Ends the refresh spinner on every success, whether or not the request
                        // came from a pull.
                        swipeLayout.finishRefresh();
                        CourseExamReport courseExamReport = response.body().data;
                        // A null or empty list is treated as the end of the data.
                        if (courseExamReport.list != null && !courseExamReport.list.isEmpty()) {
                            if (page == 1) {
                                courseExamReportListAdapter.setNewData(courseExamReport.list);
                            } else {
                                courseExamReportListAdapter.addData(courseExamReport.list);
                            }
                            // Advanced only here, after rows arrived, so the next load-more asks
                            // for the following page.
                            page++;
                            courseExamReportListAdapter.loadMoreComplete();
                        } else {
                            // Only a list that is still empty switches to the empty view; an empty
                            // later page keeps the rows already shown.
                            if (courseExamReportListAdapter.getData().isEmpty()) {
                                courseExamReportListAdapter.setEmptyView(noDateView);
                                courseExamReportListAdapter.setNewData(null);
                            }
                            courseExamReportListAdapter.loadMoreComplete();
                            // Marks the end of the data so the adapter stops requesting further
                            // pages.
                            courseExamReportListAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // The first error toast is built without the page; later ones pass the
                        // current page to the message builder.
                        if (isFirst) {
                            SystemUtils.showShort(LoginUtils.toastInfo(response));
                            isFirst = false;
                        } else {
                            SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                        }
                        // With nothing shown, an error falls back to the empty view; with rows
                        // shown, loadMoreFail lets the footer retry, and since page was not
                        // advanced the retry asks for the same page.
                        if (courseExamReportListAdapter.getData().isEmpty()) {
                            courseExamReportListAdapter.setEmptyView(noDateView);
                            courseExamReportListAdapter.setNewData(null);
                        } else {
                            courseExamReportListAdapter.loadMoreComplete();
                            courseExamReportListAdapter.loadMoreFail();
                        }
                        swipeLayout.finishRefresh();
                    }
                });
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Called by the adapter when the list scrolls to its footer; requests the page that page
     * currently points to.
     */
    @Override
    public void onLoadMoreRequested() {
        getExamReprotLit();
    }
}
