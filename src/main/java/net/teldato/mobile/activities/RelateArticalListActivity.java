/*
 * Shows a paged, pull-to-refresh list of articles related to an id and type passed in through the
 * launching intent, and opens an article detail screen when a row is tapped. onCreate wires the
 * views, adapter and listeners, then loads the first page through getRelateArticals.
 * Pull-to-refresh and load-more both reuse that method, and the shared page field decides whether
 * a response replaces the list or extends it. A non-empty response advances page, while an empty
 * or failed one ends load-more and shows an empty view if no rows are loaded.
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
import net.teldato.mobile.adapters.RelateArticalAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.RelateArticalItem;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

public class RelateArticalListActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;


    private String id;
    private String type;
    private View noData;
    /**
     * Holds the number of the next page to request, not the last one loaded; it starts at 1 and
     * only advances after a non-empty response.
     */
    private int page = 1;
    private RelateArticalAdapter relateArticalAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_artical_list);
        ButterKnife.bind(this);
        // If these extras are absent, id and type are null and are still put into the request
        // parameters.
        id = getIntent().getStringExtra("pass_string");
        type = getIntent().getStringExtra("PASS_TYPE");
        tvTittle.setText("相关文章");
        relateArticalAdapter = new RelateArticalAdapter(R.layout.adapter_relate_artical_item, new ArrayList<RelateArticalItem>());
        relateArticalAdapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(this));
        // Built once here and attached only when a response leaves the adapter with no rows.
        noData = RecycleUtils.getEmptyView(this, recycle);
        recycle.setAdapter(relateArticalAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes getRelateArticals clear the list and show the loading HUD,
                // so a refresh always reloads from the first page.
                page = 1;
                getRelateArticals();
            }
        });
        relateArticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives a ThemeCourseItem with only upload_id set, taken from
                // the tapped article's id.
                ThemeCourseItem item = new ThemeCourseItem();
                item.upload_id = relateArticalAdapter.getData().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", item);
                openActivity(ArticalDetailActivity.class, bundle);
            }
        });
        getRelateArticals();
    }

    private void getRelateArticals() {
        // Old rows are cleared before the first-page request, so stale data is not shown while the
        // reload is in flight.
        if (page == 1) {
            relateArticalAdapter.getData().clear();
            relateArticalAdapter.notifyDataSetChanged();
            mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        }
        HashMap<String,String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // A short page does not end loading; only an empty page does. For example, with pages
        // returning 10, 10 and 3 rows, page reaches 4, and a fourth request must come back empty
        // before loadMoreEnd is called.
        data.put("pagesize","10");
        data.put("releven_id", id);
        data.put("type", type);
        // NO_CACHE makes every page and refresh go to the server, and the parameters pass through
        // LoginUtils.getParams before sending.
        OkGo.<CollegeResponse<List<RelateArticalItem>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/getArticleList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<RelateArticalItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<RelateArticalItem>>> response) {
                        // The HUD is only shown for page 1, so it is dismissed only if it is
                        // actually showing.
                        if (mSVProgressHUD.isShowing()) {
                            mSVProgressHUD.dismissImmediately();
                        }
                        swipeLayout.finishRefresh();
                        List<RelateArticalItem> items = response.body().data;
                        if (items != null && items.size() > 0) {
                            if (page == 1) {
                                relateArticalAdapter.setNewData(items);
                            } else {
                                relateArticalAdapter.addData(items);
                            }
                            page++;
                            relateArticalAdapter.loadMoreComplete();
                        } else {
                            // An empty later page keeps the rows already loaded; the empty view
                            // appears only when nothing was loaded at all.
                            if (relateArticalAdapter.getData().size() == 0) {
                                relateArticalAdapter.setNewData(null);
                                relateArticalAdapter.setEmptyView(noData);
                            }
                            relateArticalAdapter.loadMoreComplete();
                            relateArticalAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.finishRefresh();
                        if (mSVProgressHUD.isShowing()) {
                            mSVProgressHUD.dismissImmediately();
                        }
                        // A failure is handled like the end of data: load-more is ended, so
                        // scrolling does not retry the failed page.
                        if (relateArticalAdapter.getData().size() == 0) {
                            relateArticalAdapter.setNewData(null);
                            relateArticalAdapter.setEmptyView(noData);
                        }
                        relateArticalAdapter.loadMoreComplete();
                        relateArticalAdapter.loadMoreEnd();
                    }
                });
    }

    /**
     * Called by the adapter near the end of the list, this requests whatever page the field
     * currently holds.
     */
    @Override
    public void onLoadMoreRequested() {
        getRelateArticals();
    }
}
