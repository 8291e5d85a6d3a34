/*
 * Lists the self-assessment test categories returned by the server and lets the user open one.
 * onCreate sets up the list with an end-of-list footer, loads the categories and registers
 * pull-to-refresh to load them again. Tapping a row passes that category, serialized under
 * "pass_object", to TestMySelfSubTypeActivity. Each response stops the refresh spinner. A
 * non-empty list replaces the rows, while an empty list or a failure switches to the error state.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.Serializable;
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

public class TestMySelfActivity extends BaseActivity {

  private RecyclerView recyclerView;
  private TestTypeListAdapter testTypeListAdapter;
  private SmartRefreshLayout refreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_my_self);
    setTitle("自我测评");
    // The views are looked up by hand here; nothing in this class uses Butter Knife.
    recyclerView = (RecyclerView) getView(R.id.recyle_view);
    refreshLayout = (SmartRefreshLayout) getView(R.id.swipeLayout);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(RecycleViewUtils.getItemDecoration(this));
    testTypeListAdapter = new TestTypeListAdapter(R.layout.adapter_test_type, new ArrayList<>());
    // The footer stays below the rows, marking where the category list ends.
    testTypeListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_load_end, null));
    recyclerView.setAdapter(testTypeListAdapter);

    // Runs once at start; the refresh listener below repeats the same request.
    getTestType();

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getTestType();
      }
    });
    testTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast requires the clicked TestTypeInfo to be Serializable, or the tap throws
        // ClassCastException.
        bundle.putSerializable("pass_object", (Serializable) testTypeListAdapter.getData().get(position));
        Utils.openActivity(TestMySelfActivity.this,TestMySelfSubTypeActivity.class,bundle);
      }
    });
  }

  /**
   * Sends only the parameters that LoginUtils.getParams adds, since the request map is empty. It
   * uses OkGo's default cache mode rather than NO_CACHE as in the other requests.
   */
  private void getTestType() {
    HashMap<String, String> requestMap = new HashMap<>();

    OkGo.<CollegeResponse<List<TestTypeInfo>>>post(Constants.Net.QUESTION_GETZONE)
        .cacheMode(CacheMode.DEFAULT)
        .params(LoginUtils.getParams(requestMap))
        .execute(new NewsCallback<CollegeResponse<List<TestTypeInfo>>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<List<TestTypeInfo>>> response) {
            showContentView();
            // Called on both success and error, so a pull-to-refresh always ends its spinner.
            refreshLayout.finishRefresh();
            List<TestTypeInfo> courseInfos = response.body().data;
            if (courseInfos != null && courseInfos.size() > 0) {
              testTypeListAdapter.setNewData(courseInfos);
              // Tells the adapter there are no further pages, since the whole list arrives in one
              // response.
              testTypeListAdapter.loadMoreEnd(false);
              showContentView();
            } else {
              // An empty or null list shows the error state, and the adapter keeps any rows loaded
              // earlier.
              showError();
            }
          }

          @Override
          public void onError(Response response) {
            refreshLayout.finishRefresh();
            showError();
          }
        });
  }

}
