/*
 * Loads assessments page by page from the evaluation list endpoint into an adapter with a
 * load-more footer, and opens the exam screen for a tapped item. Page 1 serves both the first load
 * and pull-to-refresh, and the load-more callback asks for the page after the last one loaded.
 * Helpers in UtilsKt receive each outcome together with the page number, the adapter and the
 * refresh layout.
 */
package net.teldato.mobile.ui.main.activities.newcp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

/**
 * The assessment centre: assessments 15 to a page (pull to refresh, more at the end), each with
 * how often it was taken; a tap starts it.
 */
public class CpNewListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EvaluttionAdapter adapter;
    /**
     * Last page that loaded successfully; it starts at 1 and changes only in onSuccess, so a
     * failed load-more asks for the same next page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_my_self);
        setTitle(getString(R.string.test_aciton));
        recyclerView = getView(R.id.recyle_view);
        refreshLayout = getView(R.id.swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaluttionAdapter(R.layout.adapter_evalution_item, new ArrayList<>());
        adapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(adapter);
        // page is read when the footer triggers, so after pages 1 and 2 have loaded, the next call
        // asks for 3.
        adapter.setOnLoadMoreListener(() -> getList(page + 1), recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            EvalutionItem item = adapter.getData().get(position);
            ThemeCourseItem test = new ThemeCourseItem();
            test.title = item.getTitle();
            // The numeric id becomes the upload_id string that the exam screen receives, next to
            // the title.
            test.upload_id = String.valueOf(item.getId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object", test);
            Utils.openActivity(CpNewListActivity.this, CourseExamActivity.class, bundle);
        });
        refreshLayout.setOnRefreshListener(layout -> getList(1));
        getList(1);
    }

    private void getList(final int requestPage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(requestPage));
        map.put("pagesize", "15");
        OkGo.<CollegeResponse<List<EvalutionItem>>>post(Constants.Net.EVALUATE_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<EvalutionItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<EvalutionItem>>> response) {
                        showContentView();
                        // page is updated before the helper runs, so a successful refresh resets
                        // it to 1 and the next load-more asks for 2.
                        page = requestPage;
                        UtilsKt.dealReqestData(CpNewListActivity.this, adapter, recyclerView, response.body().data,
                                requestPage, refreshLayout, new EmptyView(CpNewListActivity.this).setFunctionVisibale(View.GONE));
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // The failure helper gets the requested page too, while page itself keeps
                        // its old value.
                        UtilsKt.dealNoReqestData(CpNewListActivity.this, adapter, recyclerView, refreshLayout, requestPage);
                    }
                });
    }
}
