/*
 * Lists the entries of one zone, fetched by its zone_id, and reuses itself for deeper levels. A
 * tapped entry with done of -1 or less is treated as a sub-zone and opens a new instance with that
 * entry as its zone; any other entry opens the exam screen. The same getTests request serves the
 * first load and each pull-to-refresh, and it replaces the whole list each time.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;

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
import net.teldato.mobile.adapters.TestTypeListAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TestTypeInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;

/**
 * The assessments of one self-assessment zone (the TestTypeInfo passed under "pass_object"); a tap
 * on an assessment starts it, a tap on a sub-zone opens that zone.
 */
public class TestMySelfSubTypeActivity extends BaseActivity {

    /**
     * Must be present in the intent; its zone_id is sent by every request, and its zone_name, or
     * its title when that is null, becomes the screen title.
     */
    private TestTypeInfo zone;
    private TestTypeListAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_my_self);
        zone = (TestTypeInfo) getIntent().getSerializableExtra("pass_object");
        setTitle(zone.zone_name != null ? zone.zone_name : zone.title);
        recyclerView = getView(R.id.recyle_view);
        refreshLayout = getView(R.id.swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecoration(this));
        adapter = new TestTypeListAdapter(R.layout.adapter_test_type, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            TestTypeInfo item = adapter.getData().get(position);
            Bundle bundle = new Bundle();
            // done above -1 is treated as an assessment and anything from -1 down as a nested
            // zone; for example, done 0 starts the test, while done -1 pushes another copy of this
            // screen.
            if (item.done > -1) {
                ThemeCourseItem test = new ThemeCourseItem();
                test.title = item.title;
                // The exam screen gets a new ThemeCourseItem whose upload_id carries this entry's
                // type_id; only the title and upload_id are filled.
                test.upload_id = item.type_id;
                bundle.putSerializable("pass_object", test);
                Utils.openActivity(TestMySelfSubTypeActivity.this, CourseExamActivity.class, bundle);
            } else {
                // The entry itself becomes the next screen's zone, so it needs its own zone_id for
                // that screen's request.
                bundle.putSerializable("pass_object", item);
                Utils.openActivity(TestMySelfSubTypeActivity.this, TestMySelfSubTypeActivity.class, bundle);
            }
        });
        refreshLayout.setOnRefreshListener(layout -> getTests());
        getTests();
    }

    private void getTests() {
        HashMap<String, String> map = new HashMap<>();
        map.put("zone_id", zone.zone_id);
        OkGo.<CollegeResponse<List<TestTypeInfo>>>post(Constants.Net.QUESTION_GETZONE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<TestTypeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<TestTypeInfo>>> response) {
                        // The content view is shown only once a response arrives; the error path
                        // calls showError instead.
                        showContentView();
                        // finishRefresh runs in both callbacks, so the pull spinner stops whether
                        // or not the request succeeds.
                        refreshLayout.finishRefresh();
                        List<TestTypeInfo> tests = response.body().data;
                        if (tests != null && tests.size() > 0) {
                            adapter.setNewData(tests);
                        } else {
                            // Clearing the data before setting the empty view leaves only the
                            // empty view, also after a refresh on a list that used to have rows.
                            adapter.setNewData(null);
                            adapter.setEmptyView(RecycleViewUtils.getEmptyView(TestMySelfSubTypeActivity.this, recyclerView));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        refreshLayout.finishRefresh();
                        showError(LoginUtils.toastInfo(response));
                    }
                });
    }
}
