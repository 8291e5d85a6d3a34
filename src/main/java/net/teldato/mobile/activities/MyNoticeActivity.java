/*
 * Lists notices fetched from the server, marks each one as new according to flags stored in shared
 * preferences, and opens a screen that depends on the notice type when one is tapped. onCreate
 * sets up the list and its empty view, then calls getNoticeList, which is also the pull-to-refresh
 * handler. The request callback either fills the adapter or shows the empty view. Tapping an item
 * clears that type's stored flag, posts FlushNoticeMsgEvent on the default EventBus and clears the
 * item's new mark in memory.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.NoticeInfo;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.events.FlushNoticeMsgEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知
 */
public class MyNoticeActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;
    /**
     * One shared empty view, shown whenever a load returns no items or fails.
     */
    private View noDataView;
    private NoticeItemAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        ButterKnife.bind(this);
        tvTittle.setText("通知");
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        //无数据
        noDataView = RecycleUtils.getEmptyView(this,recycle);

         // The adapter starts with an empty list so it exists before the request returns, and the
         // callback later replaces its data.
         adapter = new NoticeItemAdapter(R.layout.adapter_notice_item,new ArrayList<NoticeInfo>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
        recycle.setAdapter(adapter);
        getNoticeList();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Types 1, 2, 3 and 5 each have their own flag and screen, while 7, 8 and 9 share
                // one flag and one screen. Any other pushID opens nothing but still posts the
                // event and clears the item's mark.
                int type = adapter.getData().get(position).pushID;
                switch (type){
                    //1辅导答疑
                    case 1:
                        // Storing false means later loads no longer mark notices of this type as
                        // new.
                        SPUtils.getInstance().put(Constants.NOTICE_TEACH_ANSWER,false);
                        openActivity(MyNoticeTeachAnswerActivity.class);
                        break;
                    case 2:
                        SPUtils.getInstance().put(Constants.NOTICE_OPEN_CLASS,false);
                        openActivity(NoticeOpenClasseActivity.class);
                        break;
                    case 3:
                        SPUtils.getInstance().put(Constants.NOTICE_NEW_TASK,false);
                        openActivity(MyNoticeTaskListActivity.class);
                        break;
                    case 5:
                        SPUtils.getInstance().put(Constants.NOTICE_REPLY,false);
                        openActivity(MyNoticeCommendActivity.class);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        SPUtils.getInstance().put(Constants.NOTICE_CHOOSE_COURSE,false);
                        openActivity(ChooseCourseLessonActivity.class);
                        break;
                        default:
                }
                EventBus.getDefault().post(new FlushNoticeMsgEvent());

                // This changes only the in-memory item, and notifyDataSetChanged then redraws the
                // whole list.
                adapter.getData().get(position).isNewFlag = false;
                adapter.notifyDataSetChanged();
            }
        });
        // Pull-to-refresh reruns the same request. Both callbacks call finishRefresh, so the
        // refresh indicator stops on success and on failure.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNoticeList();
            }
        });
    }

    /**
     * 获取通知列表
     */
    private void getNoticeList() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        // The map starts empty, so the request carries only what LoginUtils.getParams builds from
        // it.
        HashMap<String,String> data = new HashMap<>();
        // With CacheMode.NO_CACHE, OkGo sends every call to the network, so a refresh always
        // reflects the server's current list.
        PostRequest request = OkGo.<CollegeResponse<List<NoticeInfo>>>post("https://student2.api.school.example/api/pushList/getList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data));

                request.execute(new NewsCallback<CollegeResponse<List<NoticeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<NoticeInfo>>> response) {
                        mSVProgressHUD.dismissImmediately();
                        swipeLayout.finishRefresh();


                        List<NoticeInfo> noticeInfos = response.body().data;
                        if(noticeInfos != null && noticeInfos.size()>0) {
                            for(NoticeInfo item:noticeInfos){
                                // SPUtils.getBoolean returns false for a missing key, so a type is
                                // marked only when its flag was stored as true. For example, a
                                // notice with pushID 3 while NOTICE_NEW_TASK is stored true gets
                                // isNewFlag true. After that notice is tapped the flag is stored
                                // false, and a reload no longer sets it.
                                if(item.pushID == 1 && SPUtils.getInstance().getBoolean(Constants.NOTICE_TEACH_ANSWER)) item.isNewFlag = true;
                                if(item.pushID == 2 && SPUtils.getInstance().getBoolean(Constants.NOTICE_OPEN_CLASS)) item.isNewFlag = true;
                                if(item.pushID == 3 && SPUtils.getInstance().getBoolean(Constants.NOTICE_NEW_TASK)) item.isNewFlag = true;    // 新任务
                                if(item.pushID == 5 && SPUtils.getInstance().getBoolean(Constants.NOTICE_REPLY)) item.isNewFlag = true;
                                if(item.pushID == 7 || item.pushID == 8 || item.pushID == 9) {
                                    if(SPUtils.getInstance().getBoolean(Constants.NOTICE_CHOOSE_COURSE)) item.isNewFlag = true;
                                }
                            }
                            // setNewData replaces the whole list instead of appending, so a
                            // refresh never duplicates items.
                            adapter.setNewData(noticeInfos);

                        }else{
                            // A null or empty result clears the list and shows the empty view.
                            adapter.setNewData(null);
                            adapter.setEmptyView(noDataView);
                        }
                        // The list is handled as a single page: load-more is completed and then
                        // ended, so the adapter requests no further page.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.finishRefresh();
                        mSVProgressHUD.dismissImmediately();
                        adapter.setNewData(null);
                        adapter.setEmptyView(noDataView);
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });

    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }
}
