/*
 * Lists homework reminders and sends a tapped row to one of two screens depending on its
 * content_type. onCreate configures the list, adapter and empty-state view, loads the list once
 * and then registers the click handler, which reads rows from the adapter's current data.
 * getTaskList posts an empty parameter map through LoginUtils.getParams. On success it replaces
 * the adapter's whole list. It falls back to the empty view when the data is null or empty, or
 * when the request fails.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeTaskAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.InteractTaskList;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class MyNoticeTaskListActivity extends BaseSwipeBackActivity {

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
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * Uses the same row layout as the reply list; it holds the rows the click handler indexes by
     * position.
     */
    private NoticeTaskAdapter interactTastAdapter;

    /**
     * Shared empty view, attached whenever a load yields no rows or fails.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_task_list);
        ButterKnife.bind(this);
        tvTittle.setText("作业提醒");
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(this));
        interactTastAdapter = new NoticeTaskAdapter(R.layout.adapter_notice_commend_item, new ArrayList<InteractTaskList.InteractTastItem>());
        recycle.setAdapter(interactTastAdapter);
        // Created after the adapter is set and before the first request, so getTaskList's
        // callbacks can always attach it.
        noData = RecycleUtils.getEmptyView(this, recycle);
        ((TextView) noData.findViewById(R.id.tv_empty_tips)).setText("小π提醒：还没有收到作业的消息哟~~");
        getTaskList();

        // content_type "2" passes the whole row to InteractTaskContentActivity. content_type "1"
        // builds a ThemeCourseItem, using the row title and evaluate_id as upload_id, and passes
        // the row id as pass_string to CourseExamActivity. Any other value does nothing.
        // content_type must be non-null, since equals is called on it.
        interactTastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (interactTastAdapter.getData().get(position).content_type.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", interactTastAdapter.getData().get(position));
                    openActivity(InteractTaskContentActivity.class, bundle);
                } else if (interactTastAdapter.getData().get(position).content_type.equals("1")) {

                    ThemeCourseItem item = new ThemeCourseItem();
                    item.title=interactTastAdapter.getData().get(position).title;
                    item.upload_id=interactTastAdapter.getData().get(position).evaluate_id;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object",item);
                    bundle.putString("pass_string",interactTastAdapter.getData().get(position).id);
                    openActivity(CourseExamActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Loads the full reminder list in one request and replaces whatever the adapter showed before.
     */
    private void getTaskList() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> paramMap = new HashMap<>();
        // NO_CACHE forces a network call each time. The parameter map carries no entries of its
        // own; only what LoginUtils.getParams adds is sent.
        OkGo.<CollegeResponse<List<InteractTaskList.InteractTastItem>>>post("http://student2.api.campus-app.example/api/pushList/getHomeworkList").cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(paramMap)).execute(new NewsCallback<CollegeResponse<List<InteractTaskList.InteractTastItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<InteractTaskList.InteractTastItem>>> response) {
                // The HUD and the refresh header are stopped before the list is rebuilt, so they
                // end even if the data turns out empty.
                mSVProgressHUD.dismissImmediately();
                swipeLayout.finishRefresh();
                List<InteractTaskList.InteractTastItem> interactTastItems = response.body().data;
                // For example, 4 items replace the list with those 4, while a null or zero-size
                // list clears it and shows noData.
                if (interactTastItems != null && interactTastItems.size() > 0) {
                    interactTastAdapter.setNewData(interactTastItems);
                } else {
                    interactTastAdapter.setNewData(null);
                    interactTastAdapter.setEmptyView(noData);
                }
                // The whole list arrives in one response, so load-more is marked complete and then
                // ended, meaning no further page is requested.
                interactTastAdapter.loadMoreComplete();
                interactTastAdapter.loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                // On failure the list is emptied, the empty view is shown, and the server message
                // appears as a toast.
                swipeLayout.finishRefresh();
                mSVProgressHUD.dismissImmediately();
                interactTastAdapter.setNewData(null);
                interactTastAdapter.setEmptyView(noData);
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
