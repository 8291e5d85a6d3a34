/*
 * Shows the user's earlier target-location results in a vertical list. The list is fetched once in
 * onCreate by posting an empty parameter map, passed through LoginUtils.getParams, to the list
 * endpoint. Tapping a row opens TargetLocationResultActivity with that row's TargetResultInfo
 * under "pass_object". An empty response and a failed request are handled alike: the data is
 * cleared, an empty view is shown, and the content becomes visible.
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
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.TargetResultHistoryAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TargetResultInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;

public class TargetReusltHistoryActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TargetResultHistoryAdapter targetResultHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_reuslt_history);
        recyclerView = (RecyclerView) getView(R.id.recyle_view);
        // Starts with an empty list so the RecyclerView has an adapter before the asynchronous
        // response arrives.
        targetResultHistoryAdapter = new TargetResultHistoryAdapter(R.layout.adapter_target_history_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(targetResultHistoryAdapter);
        setTitle("历史目标定位");
        getHistoryTarget();
        targetResultHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The position indexes whatever data the last setNewData call installed, so taps
                // map to the current server list.
                TargetResultInfo targetResultInfo=targetResultHistoryAdapter.getData().get(position);
                bundle.putSerializable("pass_object",targetResultInfo);
                Utils.openActivity(TargetReusltHistoryActivity.this,TargetLocationResultActivity.class,bundle);
            }
        });
    }


    private void getHistoryTarget() {
        // No request-specific keys are added; only what LoginUtils.getParams supplies is sent.
        HashMap<String, Object> postParams = new HashMap<>();
        OkGo.<CollegeResponse<List<TargetResultInfo>>>post(Constants.Net.TARGET_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(postParams))
                .execute(new NewsCallback<CollegeResponse<List<TargetResultInfo>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<TargetResultInfo>>> response) {
                        List<TargetResultInfo> data = response.body().data;
                        // A null or empty list clears the adapter and installs an empty view
                        // instead of leaving a blank list.
                        if (data != null && data.size() > 0) {
                            targetResultHistoryAdapter.setNewData(data);
                        } else {
                            targetResultHistoryAdapter.setNewData(null);
                            targetResultHistoryAdapter.setEmptyView(RecycleViewUtils.getEmptyView(TargetReusltHistoryActivity.this, recyclerView));
                        }
                        // Shown in both branches, so the loading state ends whether or not results
                        // exist.
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        // A failure is shown exactly like an empty history, with the empty view,
                        // not an error screen.
                        showContentView();
                        targetResultHistoryAdapter.setNewData(null);
                        targetResultHistoryAdapter.setEmptyView(RecycleViewUtils.getEmptyView(TargetReusltHistoryActivity.this, recyclerView));
                    }
                });

    }

}
