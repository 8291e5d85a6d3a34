/*
 * Shows the signed-in user's replies as a pull-to-refresh list and opens the item a reply belongs
 * to when a row is tapped. onCreate binds the views, builds the empty-state view and the adapter,
 * wires pull-to-refresh and then makes the first getCommendData call; each later pull repeats that
 * same call. getCommendData posts the user's token and, in either callback, replaces the adapter's
 * whole list, so a refresh never appends to old rows. Both callbacks close the loading HUD and the
 * refresh header, so the spinner stops whether the request succeeds or fails.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeCommendAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.NoticeCommend;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class MyNoticeCommendActivity extends BaseSwipeBackActivity {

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
     * Starts with an empty list; the click handler reads tapped rows back from this adapter's
     * current data by position.
     */
    private NoticeCommendAdapter noticeCommendAdapter;
    /**
     * Built once in onCreate and attached as the adapter's empty view whenever a response has no
     * rows or the request fails.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_commend);
        ButterKnife.bind(this);

        tvTittle.setText("回复我的");

        // Made before the first request starts, so both callbacks can attach it.
        noDataView = RecycleUtils.getEmptyView(this, recycle);
        ((TextView) noDataView.findViewById(R.id.tv_empty_tips)).setText("小π提醒：还没有收到回复哟~");


        noticeCommendAdapter = new NoticeCommendAdapter(R.layout.adapter_notice_commend_item, new ArrayList<NoticeCommend>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
        recycle.setAdapter(noticeCommendAdapter);

        // A pull reloads the full list; getCommendData calls finishRefresh on both success and
        // error, or the header would keep spinning.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCommendData();
            }
        });

        getCommendData();
        // Maps the tapped reply to a ThemeCourseItem: object_type becomes commend_target,
        // object_id becomes upload_id and is_come_from_notice is true. The reply's pid travels
        // separately as pass_string.
        noticeCommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.commend_target = noticeCommendAdapter.getData().get(position).object_type;
                themeCourseItem.upload_id = noticeCommendAdapter.getData().get(position).object_id;
                themeCourseItem.is_come_from_notice = true;

                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                bundle.putString("pass_string", noticeCommendAdapter.getData().get(position).pid);
                openActivity(PublishArticalActivity.class, bundle);
            }
        });
    }

    /**
     * Shows the HUD, then posts the token. For example, a response with 3 rows replaces the list
     * with those 3, while a null or empty data list clears the rows and shows noDataView.
     */
    private void getCommendData() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> paramMap = new HashMap<>();
        // Dereferences getUserInfo() directly, so a user must be logged in before this screen
        // loads.
        paramMap.put("token", LoginUtils.getUserInfo().token);

        // NO_CACHE makes every call, including each pull-to-refresh, go to the network instead of
        // returning a cached list.
        OkGo.<CollegeResponse<List<NoticeCommend>>>post("http://student2.api.campus-app.example/api/pushList/getCommentinfo").cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(paramMap)).execute(new NewsCallback<CollegeResponse<List<NoticeCommend>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<NoticeCommend>>> response) {
                List<NoticeCommend> noticeCommends = response.body().data;

                if (noticeCommends != null && noticeCommends.size() > 0) {
                    noticeCommendAdapter.setNewData(noticeCommends);
                } else {
                    // Passing null clears the previous rows, so a refresh that returns nothing
                    // does not leave old replies on screen.
                    noticeCommendAdapter.setNewData(null);
                    noticeCommendAdapter.setEmptyView(noDataView);
                }
                mSVProgressHUD.dismiss();
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                mSVProgressHUD.dismiss();
                swipeLayout.finishRefresh();
                noticeCommendAdapter.setNewData(null);
                noticeCommendAdapter.setEmptyView(noDataView);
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
