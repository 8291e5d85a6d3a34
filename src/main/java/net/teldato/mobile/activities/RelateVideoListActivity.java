/*
 * Shows a paged, pull-to-refresh list of related videos for the id, type and optional college id
 * passed in the intent. onCreate binds the views, builds the adapter, wires the refresh, load-more
 * and item-click listeners, then requests page 1. getRelateData posts the shared page counter with
 * a fixed page size of 10. Its callback either replaces or appends the result and advances page
 * only after a non-empty response. Refresh resets page to 1, which also clears the list first,
 * while load-more reuses the current page value.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import net.teldato.mobile.adapters.RelateVideoAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.RelateVideoItem;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.enums.CollectType;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

public class RelateVideoListActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * Next page to request, starting at 1 and incremented only on a non-empty response, so after
     * an empty or failed response it still holds the page that was asked for.
     */
    private int page = 1;

    private RelateVideoAdapter relateVideoAdapter;
    /**
     * Empty view created once for the list and attached to the adapter whenever a request leaves
     * it with no items.
     */
    private View noData;
    private String id;
    private String type;
    private String college_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_relate_artical);
        ButterKnife.bind(this);

        // Read once here; id and type go into every request, college_id only when it is non-empty.
        id = getIntent().getStringExtra("pass_string");
        type = getIntent().getStringExtra("PASS_TYPE");
        college_id = getIntent().getStringExtra("college_id");
        tvTittle.setText("相关视频");

        relateVideoAdapter = new RelateVideoAdapter(R.layout.adapter_relate_video_item, new ArrayList<RelateVideoItem>());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, which
        // fetches whatever page currently holds.
        relateVideoAdapter.setOnLoadMoreListener(this);

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
        noData = RecycleUtils.getEmptyView(this, recycle);
        recycle.setAdapter(relateVideoAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes getRelateData show the loading dialog and clear the
                // current items before fetching.
                page = 1;
                getRelateData();
            }
        });

        relateVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                // position indexes the adapter's current data list, so the detail screen gets the
                // id of the tapped item.
                themeCourseItem.upload_id = relateVideoAdapter.getData().get(position).id;
                themeCourseItem.collect_type = CollectType.COLLECT_TYPE_VIDEO_ELSE.getType();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                openActivity(VideoDetailNewActivity.class, bundle);
            }
        });

        getRelateData();
    }

    private void getRelateData() {
        // Page 1 marks a fresh load: the old items are cleared here so the response replaces them
        // instead of being appended.
        if (page == 1) {
            mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
            relateVideoAdapter.getData().clear();
            relateVideoAdapter.notifyDataSetChanged();
        }

        HashMap<String, String> datas = new HashMap<>();
        datas.put("page", String.valueOf(page));
        // Fixed page size of 10; a short page is still treated as having more, and the end is only
        // detected when a later page comes back empty.
        datas.put("pagesize", "10");
        datas.put("id", id);
        if (!TextUtils.isEmpty(college_id)) {
            datas.put("college_id", college_id);
        }
        datas.put("type", type);

        OkGo.<CollegeResponse<List<RelateVideoItem>>>post(ddzx.com.three_lib.Constants.Net.COLLEGE_GETVIDEOLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(datas))
                .execute(new NewsCallback<CollegeResponse<List<RelateVideoItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<RelateVideoItem>>> response) {
                        mSVProgressHUD.dismissImmediately();
                        swipeLayout.finishRefresh();
                        List<RelateVideoItem> relates = response.body().data;
                        // Example: page 1 returns 10 items, setNewData shows them and page becomes
                        // 2; scrolling fetches page 2, addData appends it and page becomes 3; an
                        // empty page 3 takes the else branch and ends load-more.
                        if (relates != null && relates.size() > 0) {
                            // has more data
                            if (page == 1) {
                                // first time in
                                relateVideoAdapter.setNewData(relates);
                            } else {
                                // scroll bottom
                                relateVideoAdapter.addData(relates);
                            }
                            page++;
                            relateVideoAdapter.loadMoreComplete();
                        } else {
                            // The empty view appears only when nothing is loaded at all; an empty
                            // later page keeps the existing items and just ends load-more.
                            if (relateVideoAdapter.getData().size() == 0) {
                                // server has no data
                                relateVideoAdapter.setNewData(null);
                                relateVideoAdapter.setEmptyView(noData);
                            }
                            // no more data
                            relateVideoAdapter.loadMoreComplete();
                            // Marks the list as having no further pages, so the adapter stops
                            // calling onLoadMoreRequested until new data is set.
                            relateVideoAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.finishRefresh();
                        mSVProgressHUD.dismissImmediately();
                        // An error is handled like an empty response: page is left unchanged and
                        // load-more is ended, so later pages can only be reached again through
                        // pull-to-refresh.
                        if (relateVideoAdapter.getData().size() == 0) {
                            relateVideoAdapter.setNewData(null);
                            relateVideoAdapter.setEmptyView(noData);
                        }
                        relateVideoAdapter.loadMoreComplete();
                        relateVideoAdapter.loadMoreEnd();
                    }
                });
    }

    /**
     * The back view also has a click listener set in onCreate; both paths just call finish.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        getRelateData();
    }
}
