/*
 * Shows a paged, pull-to-refresh list of the majors one college offers, with the college id taken
 * from the fragment arguments. Lazy view creation binds the views, wires the adapter, fires the
 * first request and registers the refresh, load-more and item-click handlers. Every request goes
 * through getOpenMajor, which posts the shared page counter. Its callback then replaces or appends
 * rows, advances the counter, or ends loading and shows the empty view. Refresh sets the page back
 * to 1 first, so the next success replaces the list.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import net.teldato.mobile.adapters.MajorListAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class CollegeOpenMajorFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private View noDateView;
    // 分页
    private int page = 1;

    private List<MajorInfo> majorListItems = new ArrayList<>();
    private MajorListAdapter majorListAdapter;

    private String collegeId;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
        ButterKnife.bind(this, getContentView());

        // The same id is sent as college_id in each request and passed on to the detail screen.
        collegeId = getArguments().getString("pass_string");

        majorListAdapter = new MajorListAdapter(R.layout.adapter_major_list_item, majorListItems);
        // 设置RecyclerView 布局
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The view is inflated against the list's parent but not attached, so the adapter can show
        // it as its empty view.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);

        recycle.setAdapter(majorListAdapter);
        majorListAdapter.setOnLoadMoreListener(this);

        // The first request goes out with page still 1.
        getOpenMajor();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getOpenMajor();
            }
        });


        majorListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("college_id", collegeId);
                // The position indexes the adapter's own data, which holds the rows set or
                // appended by the callbacks.
                bundle.putString("pass_string", majorListAdapter.getData().get(position).type_id);
                ((CollegeDetailActivity)getActivity()).openActivity(MajorDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 获取开设专业
     */
    private void getOpenMajor() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("pagesize", "10");
        data.put("college_id", collegeId);
        OkGo.<CollegeResponse<List<MajorInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/api/College/getAioCollegeMajorList").cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data)).execute(new NewsCallback<CollegeResponse<List<MajorInfo>>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<List<MajorInfo>>> response) {
                // This runs for load-more results too, so a refresh spinner never stays visible.
                swipeLayout.finishRefresh();

                List<MajorInfo> majorListItemsData = response.body().data;

                if (majorListItemsData != null && majorListItemsData.size() > 0) {
                    // A refresh or first load replaces the rows. A later page is appended after
                    // them.
                    if (page == 1) {
                        majorListAdapter.setNewData(majorListItemsData);
                    } else {
                        majorListAdapter.addData(majorListItemsData);
                    }
                    // For example, after page 1 returns 10 rows, page becomes 2, so the next
                    // load-more request fetches page 2.
                    page++;
                    majorListAdapter.loadMoreComplete();
                } else {
                    // An empty result with rows already shown means there are no more pages. With
                    // no rows shown, the list is cleared and the empty view appears.
                    if (majorListAdapter.getData().size() > 0) {
                        majorListAdapter.loadMoreComplete();
                        majorListAdapter.loadMoreEnd();
                    } else {
                        majorListAdapter.setNewData(null);
                        majorListAdapter.setEmptyView(noDateView);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                swipeLayout.finishRefresh();
                SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                // When rows exist, load-more is marked failed and page is left unchanged, so a
                // retry asks for the same page.
                if (majorListAdapter.getData().size() > 0) {
                    majorListAdapter.loadMoreComplete();
                    majorListAdapter.loadMoreFail();
                } else {
                    majorListAdapter.setNewData(null);   //清除原有数据
                    majorListAdapter.setEmptyView(noDateView);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The request uses page as last advanced by a successful load.
        getOpenMajor();
    }
}
