/*
 * Lists topic articles fetched from the server in a vertical list, with pull-to-refresh and a tap
 * that opens the article's detail screen. onCreate sets up the adapter with an empty list and the
 * empty view, then calls getThemeArticlelist for page 1; the refresh listener resets page to 1 and
 * calls it again. The page counter is shared state: page 1 replaces the list's data, a later page
 * is appended, and each non-empty reply advances it.
 */
package net.teldato.mobile.activities;

import ddzx.com.three_lib.activities.ArticalDetailActivity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import net.teldato.mobile.adapters.ConsultThemeListBigAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.RelateArticalItem;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * 描述：职业话题
 */
public class ConsultThemeListActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Next page to request; starts at 1 and is set back to 1 by pull-to-refresh.
     */
    private int page = 1;
    private ConsultThemeListBigAdapter consultThemeListAdapter;
    /**
     * Placeholder view shown when no article has been loaded.
     */
    private View noData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_theme_list);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.career_disscuss));

        consultThemeListAdapter = new ConsultThemeListBigAdapter(R.layout.adapter_consult_theme_item_fullscreen, new ArrayList<RelateArticalItem>());
        recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(mContext));
        recycle.setAdapter(consultThemeListAdapter);
        noData = RecycleUtils.getEmptyView(this, recycle);
        getThemeArticlelist();


        // 刷新
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getThemeArticlelist();
            }
        });

        consultThemeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen is opened with a ThemeCourseItem, so only the tapped article's
                // id is copied into its upload_id.
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.upload_id = consultThemeListAdapter.getData().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                openActivity(ArticalDetailActivity.class, bundle);
            }
        });

    }

    /**
     * Posts type, page and page size through LoginUtils.getParams and applies the reply to the
     * list.
     */
    private void getThemeArticlelist() {
        // The loading overlay is shown only for the first page; both callbacks dismiss it if it is
        // showing.
        if (page == 1) {
            mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        }
        HashMap<String, String> signparams = new HashMap<>();
        signparams.put("type", "topic");
        signparams.put("page", String.valueOf(page));
        // Asks for Integer.MAX_VALUE items per page, so one request asks for as many items as the
        // server will return.
        signparams.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        OkGo.<CollegeResponse<ArrayList<RelateArticalItem>>>post("https://expert.api.example/im/Commentary/getArticleList").cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(signparams))
                .execute(new NewsCallback<CollegeResponse<ArrayList<RelateArticalItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArrayList<RelateArticalItem>>> response) {
                        if (mSVProgressHUD.isShowing()) {
                            mSVProgressHUD.dismissImmediately();
                        }
                        // Stops the refresh spinner whether or not any data came back.
                        swipeLayout.finishRefresh();
                        List<RelateArticalItem> articalDetails = response.body().data;
                        if (articalDetails != null && articalDetails.size() > 0) {
                            // For example, after a refresh page is 1, so the reply replaces the
                            // list and page becomes 2; a later call with page 2 would append
                            // instead.
                            if (page == 1) {
                                consultThemeListAdapter.setNewData(articalDetails);
                            } else {
                                consultThemeListAdapter.addData(articalDetails);
                            }
                            page++;
                            consultThemeListAdapter.loadMoreComplete();
                        } else {
                            // An empty reply shows the empty view only when nothing is listed yet;
                            // rows already shown stay, and load-more is marked ended.
                            if (consultThemeListAdapter.getData().size() == 0) {
                                consultThemeListAdapter.setNewData(null);
                                consultThemeListAdapter.setEmptyView(noData);
                            }
                            consultThemeListAdapter.loadMoreComplete();
                            consultThemeListAdapter.loadMoreEnd();

                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ArrayList<RelateArticalItem>>> response) {
                        swipeLayout.finishRefresh();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        if (mSVProgressHUD.isShowing()) {
                            mSVProgressHUD.dismissImmediately();
                        }
                        // After the server message is shown as a toast, the same rule applies: the
                        // empty view appears only if the list is empty, and load-more is ended.
                        if (consultThemeListAdapter.getData().size() == 0) {
                            consultThemeListAdapter.setNewData(null);
                            consultThemeListAdapter.setEmptyView(noData);
                        }
                        consultThemeListAdapter.loadMoreComplete();
                        consultThemeListAdapter.loadMoreEnd();
                    }
                });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
