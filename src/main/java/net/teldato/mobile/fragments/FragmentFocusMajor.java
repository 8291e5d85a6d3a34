/*
 * Lists the majors the user follows, built lazily in the same way as the college tab but with
 * MajorSearchItemAdapter rows. onCreateViewLazy binds the views, sets up an empty view whose
 * action opens major search, wires the click and refresh listeners, then calls
 * getFocusCollegeList. That method requests follow type 1 and keeps only each entry's relevant_id
 * and majorName. Everything arrives in one response, so load-more is always ended and a refresh
 * simply reruns the request. The host must be a MyFocusActivity, because its HUD and openActivity
 * are used through casts.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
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
import ddzx.com.three_lib.activities.MajorDetailActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;
import net.teldato.mobile.adapters.MajorSearchItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.FocusInfoItem;
import net.teldato.mobile.beans.FocusInfoList;
import ddzx.com.three_lib.beas.MajorSearchInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class FragmentFocusMajor extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    private MajorSearchItemAdapter majorSearchItemAdapter;
    /**
     * Only the adapter's initial list. A successful response swaps in a newly built list, so reads
     * go through majorSearchItemAdapter.getData().
     */
    private List<MajorSearchInfo> majorSearchInfos = new ArrayList<>();
    private View noDateView;
    /**
     * Stays 1 for the life of the fragment; no code path advances it.
     */
    private int page = 1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
        unbinder = ButterKnife.bind(this, getContentView());
        // The empty view is created against the RecyclerView. Its tip is set here, and its action
        // link is shown and wired to major search at the end of this method.
        noDateView = RecycleUtils.getEmptyView(getActivity(), recycle);
        ((TextView) noDateView.findViewById(R.id.tv_empty_tips)).setText("小π提醒：您还没有关注的专业哟~");
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        majorSearchItemAdapter = new MajorSearchItemAdapter(R.layout.adapter_major_search_item, majorSearchInfos);
        recycle.setAdapter(majorSearchItemAdapter);
        // Load-more is attached to the RecyclerView but ended after each response, so it never
        // asks for a second page.
        majorSearchItemAdapter.setOnLoadMoreListener(this, recycle);
        getFocusCollegeList();
        majorSearchItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // type_id holds the follow entry's relevant_id. It is converted to a string and
                // passed under the pass_string key.
                bundle.putString("pass_string", String.valueOf(majorSearchItemAdapter.getData().get(position).type_id));
                ((MyFocusActivity) getActivity()).openActivity(MajorDetailActivity.class, bundle);
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reruns the single full request; setNewData replaces the old rows, so
                // no clearing is needed.
                getFocusCollegeList();
            }
        });
        ((TextView) noDateView.findViewById(R.id.tv_empty_action)).setText("点击去查看专业吧");
        noDateView.findViewById(R.id.tv_empty_action).setVisibility(View.VISIBLE);
        noDateView.findViewById(R.id.tv_empty_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyFocusActivity) getActivity()).openActivity(MajorSearchActivity.class);
            }
        });
    }

    /**
     * Despite its name, this fetches followed majors. It shows the host HUD first, and each
     * callback dismisses it and closes both the refresh and the load-more states.
     */
    private void getFocusCollegeList() {
        ((MyFocusActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Integer.MAX_VALUE (2147483647) as page size puts every followed major on page 1, which
        // is why onLoadMoreRequested is left empty.
        data.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        // Type 1 selects this tab's entries from the same FollowManage list used with type 0 by
        // FragmentFocusCollege.
        data.put("type", String.valueOf(1));
        OkGo.<CollegeResponse<FocusInfoList>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/FollowManage/getList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {

                        // Ignores a response that arrives after the fragment is detached or its
                        // views are unbound.
                        if (getActivity() == null || swipeLayout == null) {
                            return;
                        }
                        FocusInfoList focusInfoList = response.body().data;
                        ((MyFocusActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                        swipeLayout.finishRefresh();
                        // A null or empty list shows the empty view. Otherwise each entry becomes
                        // a row carrying only the type_id and major_name that the click handler
                        // and adapter read.
                        if (focusInfoList.list != null && focusInfoList.list.size() > 0) {
                            List<MajorSearchInfo> majorSearchInfos = new ArrayList<>();
                            for (FocusInfoItem item : focusInfoList.list) {
                                MajorSearchInfo majorSearchInfo = new MajorSearchInfo();
                                majorSearchInfo.type_id = item.relevant_id;
                                majorSearchInfo.major_name = item.majorName;
                                majorSearchInfos.add(majorSearchInfo);
                            }
                            majorSearchItemAdapter.setNewData(majorSearchInfos);
                        } else {
                            majorSearchItemAdapter.setNewData(null);
                            majorSearchItemAdapter.setEmptyView(noDateView);
                        }
                        // Called on every outcome so the footer leaves its loading state and no
                        // further pages are requested.
                        majorSearchItemAdapter.loadMoreComplete();
                        majorSearchItemAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        // Only a lost connection produces a toast; other failures fall through
                        // silently to the empty view.
                        if (!NetworkUtils.isConnected()) {
                            SystemUtils.showShort(LoginUtils.toastInfo(response));
                        }
                        if (getActivity() == null || swipeLayout == null) {
                            return;
                        }
                        swipeLayout.finishRefresh();
                        ((MyFocusActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                        majorSearchItemAdapter.setNewData(null);
                        majorSearchItemAdapter.setEmptyView(noDateView);
                        majorSearchItemAdapter.loadMoreComplete();
                        majorSearchItemAdapter.loadMoreEnd();
                    }
                });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // the whole list is fetched in one request
    }
}
