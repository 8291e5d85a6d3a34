/*
 * Shows the activity-notice list fetched from the server and opens a detail screen for the tapped
 * row. onCreate builds the RecyclerView, its adapter and an empty-state view, wires the item
 * click, and then calls getMesData. The callbacks of getMesData either fill the adapter or swap in
 * the empty view. The click handler reads the adapter's current data, so it acts on whatever the
 * last successful response loaded.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import net.teldato.mobile.adapters.SchoolMsgAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.bean.SchoolMsgInfo;
import net.teldato.mobile.ui.main.activities.CarrerPracticeHarvestActivity;
import net.teldato.mobile.ui.main.activities.CarrrerPracticeDetailActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 活动通知列表
 */
public class MyNoticeActivitieListActivity extends BaseActivity {
    /**
     * Holds the loaded SchoolMsgInfo rows; it starts with an empty list, so the click handler and
     * callbacks find a live adapter once onCreate has run.
     */
    private SchoolMsgAdapter askMsgAdapter;


    private RecyclerView recycle;
    /**
     * Empty-state view, built once in onCreate and reused by both callbacks whenever there are no
     * rows to show.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_activitie_list);
        setTitle("活动通知");
        // The view id is taken from the image picker library's generated R class rather than the
        // app's own.
        recycle = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);

        askMsgAdapter = new SchoolMsgAdapter(R.layout.adapter_notice_commend_item, new ArrayList<SchoolMsgInfo>());

        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(askMsgAdapter);

        // The tip text is set here once, so every later empty state shows the activity-notice
        // message.
        noData = RecycleViewUtils.getEmptyView(this, recycle);
        TextView textView = noData.findViewById(R.id.tv_error_tips);
        textView.setText("小π提醒：还没有收到活动通知的消息哟~");

        askMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap builds a fresh ActivityItem carrying only id, order_sn and user_id, and
                // passes it under the "pass_object" key.
                Bundle bundle = new Bundle();
                CarrerPracticeInfo.ActivityItem activityItem = new CarrerPracticeInfo.ActivityItem();
                // Rows of type "3" open the harvest screen with order_id as the id; any other
                // type, including null (which "3".equals handles without throwing), opens the
                // detail screen with term_active_id as the id instead.
                if ("3".equals(askMsgAdapter.getData().get(position).type)) {
                    activityItem.id = askMsgAdapter.getData().get(position).order_id;
                    activityItem.order_sn = askMsgAdapter.getData().get(position).order_sn;
                    activityItem.user_id = askMsgAdapter.getData().get(position).user_id;
                    bundle.putSerializable("pass_object", activityItem);
                    Utils.openActivity(MyNoticeActivitieListActivity.this,CarrerPracticeHarvestActivity.class,bundle);
                }else {
                    activityItem.id = askMsgAdapter.getData().get(position).term_active_id;
                    activityItem.order_sn = askMsgAdapter.getData().get(position).order_sn;
                    activityItem.user_id = askMsgAdapter.getData().get(position).user_id;
                    bundle.putSerializable("pass_object", activityItem);
                    Utils.openActivity(MyNoticeActivitieListActivity.this,CarrrerPracticeDetailActivity.class,bundle);
                }
            }
        });
        // The fetch starts only after the adapter, the empty view and the listener are ready, so
        // the callbacks can use all of them.
        getMesData();
    }

    private void getMesData(){
        // No parameters of its own; the empty map goes through LoginUtils.getParams before
        // posting, so any request fields come from that helper.
        HashMap<String, String> map = new HashMap<>();
        // 活动通知列表
        OkGo.<CollegeResponse<List<SchoolMsgInfo>>>post(Constants.Net.RESEARCH_GETACTIVEMESSAGELIST)
                .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<SchoolMsgInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SchoolMsgInfo>>> response) {

                        List<SchoolMsgInfo> list = response.body().data;
                        // A null or empty list clears the adapter and shows noData; a non-empty
                        // list replaces the data wholesale, so 5 returned rows means 5 rows shown.
                        if (list != null && list.size() > 0) {
                            askMsgAdapter.setNewData(list);
                        } else {
                            askMsgAdapter.setNewData(null);
                            askMsgAdapter.setEmptyView(noData);
                        }
                        // Load-more is closed straight away in both branches, because the whole
                        // list arrives in one request and the request sends no paging fields.
                        askMsgAdapter.loadMoreComplete();
                        askMsgAdapter.loadMoreEnd();
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        // 错误处理
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // Same empty-state handling as a null result, shown after the toast whose
                        // text comes from LoginUtils.toastInfo.
                        if (askMsgAdapter != null) {
                            askMsgAdapter.setNewData(null);
                            askMsgAdapter.setEmptyView(noData);
                            askMsgAdapter.loadMoreComplete();
                            askMsgAdapter.loadMoreEnd();
                        }
                        showContentView();
                    }
                });
    }
}
