/*
 * Shows the questionnaire notice items in a pull-to-refresh list and sends each tapped item to one
 * of two detail screens. onCreate sets up the adapter, the empty view, the click routing and the
 * refresh listener, then calls autoRefresh. The refresh listener runs getMesData, which posts for
 * the whole list and replaces the adapter's data in a single page. Items with status_code 0 and
 * ing_code 1 open AskNoticeDetailActivity for a result under code 100, and all others open
 * AskNoticeDetailSubmittedActivity. A RESULT_OK under code 100 refreshes the list again.
 */
package net.teldato.mobile.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AskMsgAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.AskNoticeList;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

/**
 * 问卷通知
 * */
public class AskNoticeActivity extends BaseActivity {

    private RecyclerView recycle;
    private SmartRefreshLayout refreshLayout;
    /**
     * Each fetch replaces this adapter's data outright and never appends to it, so a tapped
     * position always indexes into the latest response.
     */
    private AskMsgAdapter askMsgAdapter;
    /**
     * Empty-state view built once in onCreate and reused as the adapter's empty view whenever a
     * fetch returns no items or fails.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_notice);
        setTitle("问卷通知");
        recycle = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        refreshLayout = (SmartRefreshLayout) getView(com.lzy.imagepicker.R.id.swipeLayout);

        // Starts with an empty list so the adapter has data before the first request completes.
        askMsgAdapter = new AskMsgAdapter(R.layout.adapter_notice_commend_item, new ArrayList<AskNoticeList.AskNoticeListItem>());
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setLayoutManager(new LinearLayoutManager(this));

        askMsgAdapter.setLoadMoreView(new RecycleLoadMore());
        recycle.setAdapter(askMsgAdapter);
        showContentView();
        // Created after the adapter is attached to the RecyclerView; getMesData later hands this
        // view to the adapter as its empty view.
        noData = RecycleViewUtils.getEmptyView(this, recycle);

        TextView noDataTip = (TextView) noData.findViewById(R.id.tv_error_tips);
        noDataTip.setText("小π提醒：还没有收到问卷通知的消息哟~");

        askMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with a null or empty status string are ignored, so tapping one does
                // nothing.
                if(TextUtils.isEmpty(askMsgAdapter.getData().get(position).status)){
                    return;
                }
                // Only status_code 0 together with ing_code 1 reaches the answerable screen,
                // started for a result under code 100. For example, status_code 0 with ing_code 2
                // falls through to the submitted screen instead.
                if(askMsgAdapter.getData().get(position).status_code==0&& askMsgAdapter.getData().get(position).ing_code==1){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", askMsgAdapter.getData().get(position));
                    Utils.openActivity(AskNoticeActivity.this, AskNoticeDetailActivity.class,bundle,100);
                }else {
                    // The submitted screen also receives the item's name as pass_string, which it
                    // shows as the source line. It is started without a request code, so returning
                    // from it does not refresh the list.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", askMsgAdapter.getData().get(position));
                    bundle.putString("pass_string", askMsgAdapter.getData().get(position).name);
                    Utils.openActivity(AskNoticeActivity.this, AskNoticeDetailSubmittedActivity.class,bundle);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                getMesData();
            }
        });
        // Fires the listener above, so the first load takes the same getMesData path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts an empty map, passed through LoginUtils.getParams, to the question-list endpoint. Both
     * outcomes end the refresh animation and mark load-more as finished, because the whole list
     * arrives in one response and there are no further pages.
     */
    private void getMesData(){
        Map<String,String> map = new HashMap<>();
        PostRequest<CollegeResponse<List<AskNoticeList.AskNoticeListItem>>> request = OkGo.<CollegeResponse<List<AskNoticeList.AskNoticeListItem>>>post(Constants.Net.RESEARCH_QUESTIONLIST).params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<List<AskNoticeList.AskNoticeListItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<AskNoticeList.AskNoticeListItem>>> response) {
                refreshLayout.finishRefresh();
                List<AskNoticeList.AskNoticeListItem> data = response.body().data;
                // A null list or a list of size 0 clears the adapter and shows noData instead.
                if(data!=null&&data.size()>0){
                    askMsgAdapter.setNewData(data);
                }else {
                    askMsgAdapter.setNewData(null);
                    askMsgAdapter.setEmptyView(noData);
                }
                askMsgAdapter.loadMoreComplete();
                askMsgAdapter.loadMoreEnd();
                showContentView();
            }
            @Override
            public void onError(Response response) {
                refreshLayout.finishRefresh();
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                // On failure the earlier items are dropped as well, so the screen shows the empty
                // view rather than old data.
                if(askMsgAdapter!=null) {
                    askMsgAdapter.setNewData(null);
                    askMsgAdapter.setEmptyView(noData);
                    askMsgAdapter.loadMoreComplete();
                    askMsgAdapter.loadMoreEnd();
                }
                showContentView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the request made for the answerable detail screen, and RESULT_OK from it
        // reloads the list through autoRefresh.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }
}
