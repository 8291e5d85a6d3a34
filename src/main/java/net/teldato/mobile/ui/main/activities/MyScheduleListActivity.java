/*
 * Fetches the schedule list from the server and shows it in a list; tapping a row opens its detail
 * screen. onCreate builds the RecyclerView around an empty adapter, registers the click handler,
 * then calls getScheduleList. That method shows a loading bar and sends an uncached GET. On
 * success it either replaces the adapter's data or shows an error view. The click handler reads
 * rows from the adapter's current data, so it only ever sees rows delivered by the last non-empty
 * response.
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
import com.lzy.okgo.request.GetRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AdapterHistoryScheduleAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.HistoryScheduleItem;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;

/**
 *  课表列表
 */

public class MyScheduleListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AdapterHistoryScheduleAdapter adapterHistoryScheduleAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        recyclerView = findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The adapter starts with an empty list so it can be attached before any data arrives;
        // setNewData in getScheduleList later swaps in the real rows.
        adapterHistoryScheduleAdapter = new AdapterHistoryScheduleAdapter(R.layout.adapter_text_item, new ArrayList<HistoryScheduleItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerView.setAdapter(adapterHistoryScheduleAdapter);
        setTitle("我的课表");
        showContentView();
        adapterHistoryScheduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's id goes under "pass_string" and its task_name under
                // "PASS_TYPE"; the detail screen has to read these same keys.
                bundle.putString("pass_string", adapterHistoryScheduleAdapter.getData().get(position).id);
                bundle.putString("PASS_TYPE", adapterHistoryScheduleAdapter.getData().get(position).task_name);
                ActivityUtils.startActivity(bundle,LookScheduleDetailActivity.class);
            }
        });
        // The request runs last, once the adapter and listener exist, so the response can fill the
        // list directly.
        getScheduleList();
    }

    private void getScheduleList() {
        showLoadingBar();
        Map<String,String> typemap = new HashMap<>();
        // The empty map adds no query parameters beyond what getTypeParams builds; NO_CACHE makes
        // every call go to the network instead of returning a stored reply.
        GetRequest<CollegeResponse<List<HistoryScheduleItem>>> getRequest = OkGo.get(LoginUtils.getTypeParams(Constants.Net.STUDENT_SCHEDULELIST,typemap,false)).cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(new NewsCallback<CollegeResponse<List<HistoryScheduleItem>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<CollegeResponse<List<HistoryScheduleItem>>> response) {
                dismissLoadingBar();
                List<HistoryScheduleItem> scheduleItems =  response.body().data;
                // A null list and an empty list are both treated as "no schedule" and shown
                // through the error view rather than as a blank list.
                if(scheduleItems!=null && scheduleItems.size()>0){
                    adapterHistoryScheduleAdapter.setNewData(scheduleItems);
                }else {
                    showError("暂无课表信息");
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response response) {
                dismissLoadingBar();
                showError("暂无课表信息");
            }
        });

    }
}
