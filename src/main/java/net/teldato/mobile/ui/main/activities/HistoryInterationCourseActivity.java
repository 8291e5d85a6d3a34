/*
 * Lists the current term's past interactive lessons in a paged list and opens a lesson's
 * interaction list when one is tapped. getData posts the page number, a page size of 15 and the id
 * of the last loaded item, then appends the results to the adapter. It is called once from
 * onCreate and again whenever the adapter asks for more. page and lession_id form the paging
 * cursor that each successful non-empty call advances, and hasShowRecycleData settles the footer
 * or shows the no-data state when a call yields nothing.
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
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.HistoryInteraCourseAdater;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.HistoryInterationCourse;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

/**
 * 历史课堂讨论
 */
public class HistoryInterationCourseActivity extends BaseActivity {

    /**
     * The page number starts at 1 and grows only after a full page arrives.
     */
    private int page = 1;
    /**
     * Starts as "0" for the first request, then holds the id of the last item received, sent as
     * lesson_id.
     */
    private String lession_id = "0";
    private RecyclerView recyclerView;
    private HistoryInteraCourseAdater historyInteraCourseAdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_interation_course);
        setTitle("历史课堂");
        recyclerView = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);

        historyInteraCourseAdater = new HistoryInteraCourseAdater(R.layout.adapter_history_interation_view, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(this));
        recyclerView.setAdapter(historyInteraCourseAdater);

        // Load-more calls getData when the list reaches its end, reusing the current page and
        // lession_id cursor.
        historyInteraCourseAdater.setLoadMoreView(new RecycleLoadMore());
        historyInteraCourseAdater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recyclerView);
        historyInteraCourseAdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the id and title are copied, with the title stored in ext, and the item is
                // passed on under "pass_object".
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.id = historyInteraCourseAdater.getData().get(position).id;
                themeCourseItem.ext = historyInteraCourseAdater.getData().get(position).title;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                Utils.openActivity(HistoryInterationCourseActivity.this, InteractLessonListActivity.class, bundle);
            }
        });

        getData();

    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("lesson_id", lession_id);
        // This page size of 15 must match the full-page test in onSuccess.
        params.put("pagesize", String.valueOf(15));

        OkGo.<CollegeResponse<List<HistoryInterationCourse>>>post(Constants.Net.CAREER_GETCURRENTTERMHISTORYCOURSE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<HistoryInterationCourse>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<HistoryInterationCourse>>> response) {
                        List<HistoryInterationCourse> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            historyInteraCourseAdater.addData(data);
                            // Moves the cursor to the last item's id; for example, after receiving
                            // items a through o, the next request sends o's id.
                            lession_id = data.get(data.size() - 1).id;
                            // A full page of 15 means more may follow, so page moves from 1 to 2
                            // and loading stays open. A shorter page, say 7 items, ends load-more.
                            if (data.size() == 15) {
                                page++;
                                historyInteraCourseAdater.loadMoreComplete();
                            } else {
                                historyInteraCourseAdater.loadMoreComplete();
                                historyInteraCourseAdater.loadMoreEnd();
                                historyInteraCourseAdater.setEmptyView(RecycleViewUtils.getEmptyView(HistoryInterationCourseActivity.this, recyclerView));
                            }
                        } else {
                            // Null or empty data is handled like an error: the footer is closed,
                            // or the no-data state appears if nothing has been loaded yet.
                            hasShowRecycleData();
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<HistoryInterationCourse>>> response) {

                        showContentView();
                        // page and lession_id are left unchanged here, so the next load-more asks
                        // for the same slice again.
                        hasShowRecycleData();
                    }
                });
    }

    private void hasShowRecycleData() {
        historyInteraCourseAdater.loadMoreComplete();
        // If earlier items exist, only the footer is ended so they stay visible; if none exist,
        // the screen shows the no-data message and an empty view.
        if (historyInteraCourseAdater.getData() != null && historyInteraCourseAdater.getData().size() > 0) {
            historyInteraCourseAdater.loadMoreComplete();
            historyInteraCourseAdater.loadMoreEnd(false);
        } else {
            showError(getString(R.string.no_data));
            historyInteraCourseAdater.setEmptyView(RecycleViewUtils.getEmptyView(this, recyclerView));
        }
    }
}
