/*
 * Shows a paged list of experts for one consult tag passed in the fragment arguments, fetched from
 * the server ten at a time. The lazy view setup builds the adapter and wires pull-to-refresh,
 * load-more and item clicks, and all three lead into getOccupationList. The shared page counter
 * decides whether a response replaces the list or is appended to it. The host activity must be
 * ConsultTagsActivity, because its progress HUD and openActivity are called through a cast.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import net.teldato.mobile.activities.ConsultTagsActivity;
import net.teldato.mobile.activities.ExpertDetailInfoActivity;
import net.teldato.mobile.adapters.ExpertConsultItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ConsultTypeListInfo;
import net.teldato.mobile.beans.ExpertsListIinfo;
import net.teldato.mobile.beans.ExpertsListItemInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

// 显示专家咨询某一类标签下的数据
public class ConsultTagsFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Tag whose id is sent as the "tag" request parameter; it is read once in onCreate.
     */
    private ConsultTypeListInfo.ConsultTypeInfo consultTypeInfo;
    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    private ExpertConsultItemAdapter consultItemAdapter;
    /**
     * Next page to request, starting at 1. Refresh resets it to 1, and it grows only when a page
     * brings back at least one item, so an empty or failed response leaves it unchanged.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must hold the tag under "pass_object"; if the fragment has no arguments,
        // getArguments returns null and this line throws.
        consultTypeInfo = (ConsultTypeListInfo.ConsultTypeInfo) arguments.getSerializable("pass_object");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
        ButterKnife.bind(this, getContentView());
        consultItemAdapter = new ExpertConsultItemAdapter(R.layout.adapter_experts_list_item, new ArrayList<ExpertsListItemInfo>());
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setAdapter(consultItemAdapter);
        consultItemAdapter.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 before the request makes getOccupationList clear the rows
                // and show the loading HUD.
                page = 1;
                getOccupationList();
            }
        });
        // First load; page is still 1 here.
        getOccupationList();
        consultItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's member_id is handed to the detail screen under "pass_string".
                bundle.putSerializable("pass_string", consultItemAdapter.getData().get(position).member_id);
                ((ConsultTagsActivity)getActivity()).openActivity(ExpertDetailInfoActivity.class,bundle);
            }
        });
    }

    /**
     * Posts the tag, the current page and a page size of 10, then either replaces or extends the
     * adapter data depending on page.
     */
    private void getOccupationList() {
        if (page == 1) {
            // Any HUD already showing is dismissed before the loading one is shown.
            if (((ConsultTagsActivity) getActivity()).mSVProgressHUD.isShowing()) {
                ((ConsultTagsActivity) getActivity()).mSVProgressHUD.dismissImmediately();
            }
            ((ConsultTagsActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
            // On the first page the old rows are cleared before the request is sent, so the list
            // is empty while it loads.
            consultItemAdapter.getData().clear();
            consultItemAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("tag", consultTypeInfo.id);
        data.put("page", String.valueOf(page));
        data.put("pagesize", "10");
        OkGo.<CollegeResponse<ExpertsListIinfo>>post("http://expert.api.campus-app.example/im/experts/getExperts").cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(data)).execute(new NewsCallback<CollegeResponse<ExpertsListIinfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ExpertsListIinfo>> response) {
                // The fragment may have been detached while the request was running; in that case
                // the views are left alone.
                if (getActivity() == null) {
                    return;
                }
                swipeLayout.finishRefresh();
                if (((ConsultTagsActivity) getActivity()).mSVProgressHUD.isShowing()) {
                    ((ConsultTagsActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                }
                // Only list is checked for null and emptiness; body and data are used directly.
                List<ExpertsListItemInfo> expertsListItemInfos = response.body().data.list;
                if (null != expertsListItemInfos && expertsListItemInfos.size() > 0) {
                    // Example: a refresh returns 10 items, setNewData replaces the rows and page
                    // becomes 2; the next load-more fetches page 2 and addData appends it.
                    if (page == 1) {
                        consultItemAdapter.setNewData(expertsListItemInfos);
                    } else {
                        consultItemAdapter.addData(expertsListItemInfos);
                    }
                    page++;
                    consultItemAdapter.loadMoreComplete();
                } else {
                    // An empty page after rows are already shown means there is no more data, so
                    // the load-more footer is ended. An empty first page shows the empty view
                    // instead.
                    if (consultItemAdapter.getData().size() > 0) {
                        consultItemAdapter.loadMoreComplete();
                        consultItemAdapter.loadMoreEnd();
                    } else {
                        consultItemAdapter.setNewData(null);
                        consultItemAdapter.setEmptyView(RecycleUtils.getEmptyView(getActivity(), recycle));
                    }
                }
            }

            @Override
            public void onError(Response response) {
                swipeLayout.finishRefresh();
                // Shows a short message built from the failed response and the current page.
                SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                if (((ConsultTagsActivity) getActivity()).mSVProgressHUD.isShowing()) {
                    ((ConsultTagsActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                }
                // A failure is handled like an empty page: existing rows are kept and load-more is
                // ended, so only a refresh requests data again.
                if (consultItemAdapter.getData().size() > 0) {
                    consultItemAdapter.loadMoreComplete();
                    consultItemAdapter.loadMoreEnd();
                } else {
                    consultItemAdapter.setNewData(null);
                    consultItemAdapter.setEmptyView(RecycleUtils.getEmptyView(getActivity(), recycle));
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // page already points one past the last page that loaded, so this fetches the next one.
        getOccupationList();
    }
}
