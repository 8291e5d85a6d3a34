/*
 * Fetches the whole report list in one request, with no paging, and shows it with divider lines. A
 * tap opens the recommended colleges for that report's result_id, as ChooseCorseCpActivity does
 * after a new submission. Both success and failure clear the loading state, then show the list or
 * an error inside it.
 */
package ddzx.com.three_lib.activities.xkcp;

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
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.CourseCpAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CourseExamReportItem;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 测评历史: the user's subject-selection reports, newest first; a report opens its recommended
 * colleges.
 */
public class HistoryCpActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CourseCpAdapter courseCpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        setTitle("测评历史");
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider lines between reports come from RecycleViewUtils.
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        courseCpAdapter = new CourseCpAdapter(R.layout.adapter_course_cp, new ArrayList<CourseExamReportItem>());
        recyclerView.setAdapter(courseCpAdapter);
        courseCpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This adapter has no header, so the position indexes getData() directly.
                ThreeLibUtils.startCollegeRecommend(mContext, String.valueOf(courseCpAdapter.getData().get(position).result_id));
            }
        });
        showLoading();
        getReports();
    }

    private void getReports() {
        OkGo.<CollegeResponse<List<CourseExamReportItem>>>post(Constants.Net.XKCP_REPORTLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(new HashMap<String, String>()))
                .execute(new NewsCallback<CollegeResponse<List<CourseExamReportItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CourseExamReportItem>>> response) {
                        showContentView();
                        courseCpAdapter.setNewData(response.body().data);
                        // Runs after setNewData so it sees this reply's rows, including an empty
                        // or null list.
                        RecycleViewUtils.hasShowRecycleData(recyclerView, mContext, courseCpAdapter);
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // Unlike the first load in ChooseCorseCpActivity, a failure here shows its
                        // message inside the list rather than through showError.
                        courseCpAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView, Utils.toastInfo(response)));
                    }
                });
    }
}
