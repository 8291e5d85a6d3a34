/*
 * Shows the list of class-start notices from a single unpaged request, and opens either a scan
 * screen or an interactive lesson list when an item is tapped. onCreate wires the adapter and its
 * empty view, then calls getOpenCourse. Each UpdateInteractEvent posted on EventBus runs the same
 * full reload, so the list always reflects the latest response and is never appended to. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.OpenClassNoticeAdapter;
import net.teldato.mobile.beans.ChooseCouserNotice;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeOpenClasseActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;

    /**
     * Inflated once for recycle and reused as the adapter's empty view whenever a load returns no
     * items or fails.
     */
    private View noDataView;
    private OpenClassNoticeAdapter chooseCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_open_classe);
        ButterKnife.bind(this);
        tvTittle.setText("上课提醒");
        EventBus.getDefault().register(this);
        noDataView = net.teldato.mobile.utils.RecycleUtils.getEmptyView(this, recycle);
        TextView textHint = noDataView.findViewById(R.id.tv_empty_tips);
        textHint.setText("小π提醒：还没有收到上课的消息哟~");
        // Starts with an empty backing list; each load replaces it through setNewData.
        chooseCourseAdapter = new OpenClassNoticeAdapter(R.layout.adapter_notice_commend_item, new ArrayList<>());

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(net.teldato.mobile.utils.RecycleUtils.getItemDecorationLine(this));
        recycle.setAdapter(chooseCourseAdapter);
        chooseCourseAdapter.setOnLoadMoreListener(this, recycle);
        chooseCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an item with both _status 0 and sign_type 0 goes to the scan screen, with
                // its id under "pass_string"; any other pair, e.g. _status 1 with sign_type 0,
                // goes to the lesson list, with id and title wrapped in a ThemeCourseItem under
                // "pass_object".
                if (chooseCourseAdapter.getData().get(position)._status == 0 && chooseCourseAdapter.getData().get(position).sign_type == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pass_string", chooseCourseAdapter.getData().get(position).id);
                    openActivity(ScanFunctionActivity.class, bundle);
                } else {
                    ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                    themeCourseItem.id = chooseCourseAdapter.getData().get(position).id;
                    themeCourseItem.ext = chooseCourseAdapter.getData().get(position).title;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    openActivity(InteractLessonListActivity.class, bundle);
                }
            }
        });
        getOpenCourse();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reloading an activity
        // that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Delivered on the main thread, so the HUD and adapter can be touched directly; every event
     * triggers a complete reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateInteractEvent event) {
        getOpenCourse();
    }

    private void getOpenCourse() {
        // Shown on every call, including event-driven reloads, and dismissed in both callbacks.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> params = new HashMap<String, String>();
        // No page parameter is sent, and NO_CACHE makes each reload go to the network rather than
        // reuse an earlier response.
        PostRequest<CollegeResponse<List<ChooseCouserNotice>>> request = OkGo.<CollegeResponse<List<ChooseCouserNotice>>>post("https://api.school.example/api/pushList/getStartClassinfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<List<ChooseCouserNotice>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ChooseCouserNotice>>> response) {
                mSVProgressHUD.dismissImmediately();
                swipeLayout.finishRefresh();
                List<ChooseCouserNotice> noticeInfos = response.body().data;
                // A null list and an empty list are handled alike: the rows are cleared and the
                // empty view is shown.
                if (noticeInfos != null && noticeInfos.size() > 0) {
                    chooseCourseAdapter.setNewData(noticeInfos);
                } else {
                    chooseCourseAdapter.setNewData(null);
                    chooseCourseAdapter.setEmptyView(noDataView);
                }
                // With no paging, each successful load closes the load-more footer at once by
                // marking the end of the data.
                chooseCourseAdapter.loadMoreComplete();
                chooseCourseAdapter.loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                swipeLayout.finishRefresh();
                mSVProgressHUD.dismissImmediately();
                // A failed reload discards any rows shown before, falls back to the empty view,
                // then toasts the message built from the response.
                chooseCourseAdapter.setNewData(null);
                chooseCourseAdapter.setEmptyView(noDataView);
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
