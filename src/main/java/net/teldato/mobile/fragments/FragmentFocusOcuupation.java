/*
 * Shows the occupations the user follows as a pull-to-refresh list inside a MyFocusActivity host,
 * which every cast to that type assumes. When the view is first created, the views are bound, an
 * adapter with an empty-state view is set up, and one POST fetch is sent; pulling to refresh
 * repeats the same fetch. On success each FocusInfoItem is mapped to an OccupationBriefInfo and
 * replaces the adapter data; an empty list or a failed call shows the empty view instead. Both
 * callbacks return early once the activity or the bound views are gone, then dismiss the host's
 * progress HUD and end refresh and load-more.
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.MyFocusActivity;
import ddzx.com.three_lib.activities.OccupationDetailActivity;
import ddzx.com.three_lib.activities.SearchOccupationActivity;
import net.teldato.mobile.adapters.OccupationItemAdapter;
import net.teldato.mobile.beans.CollegeItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.FocusInfoItem;
import net.teldato.mobile.beans.FocusInfoList;
import net.teldato.mobile.bean.OccupationBriefInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class FragmentFocusOcuupation extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    Unbinder unbinder;

    private List<CollegeItemInfo> collegeItemInfoList = new ArrayList<>();


    /**
     * Sent as the page parameter of each fetch; the shown code only reads it.
     */
    private int page = 1;
    private OccupationItemAdapter occupationItemAdapter;
    /**
     * Empty-state view built against the recycler; it is installed on the adapter whenever a fetch
     * yields no rows or fails.
     */
    private View noDateView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
        // Must follow setContentView, since binding looks the views up in getContentView(); the
        // returned Unbinder is released in onDestroyViewLazy.
        unbinder = ButterKnife.bind(this, getContentView());
        noDateView = RecycleUtils.getEmptyView(getActivity(), recycle);
        ((TextView) noDateView.findViewById(R.id.tv_empty_tips)).setText("小π提醒：您还没有关注的职业哟~");
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list; each response replaces the whole data set through setNewData
        // rather than appending.
        occupationItemAdapter = new OccupationItemAdapter(R.layout.adapter_occupation_list_item, new ArrayList<OccupationBriefInfo>());
        recycle.setAdapter(occupationItemAdapter);
        // Each fetch ends with loadMoreEnd, so the adapter marks paging finished right after the
        // list arrives.
        occupationItemAdapter.setOnLoadMoreListener(this, recycle);
        getFocusCollegeList();
        occupationItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id read here was copied from the followed item's relevant_id in onSuccess,
                // so the detail screen receives that value.
                bundle.putString("pass_string", occupationItemAdapter.getData().get(position).occupation_id);
                ((MyFocusActivity) getActivity()).openActivity(OccupationDetailActivity.class, bundle);
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reruns the same request with the same page, so a refresh replaces the list
                // instead of adding to it.
                getFocusCollegeList();
            }
        });

        ((TextView) noDateView.findViewById(R.id.tv_empty_action)).setText("点击去查看职业吧");
        // The action is only seen in the empty state and opens the occupation search so the user
        // can find something to follow.
        noDateView.findViewById(R.id.tv_empty_action).setVisibility(View.VISIBLE);
        noDateView.findViewById(R.id.tv_empty_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyFocusActivity) getActivity()).openActivity(SearchOccupationActivity.class);
            }
        });
    }


    /**
     * Shows the host's loading HUD, builds the form parameters and posts them; the request is
     * tagged with this fragment so cancelTag in onDestroyViewLazy can drop it.
     */
    private void getFocusCollegeList() {
        ((MyFocusActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // the whole list is fetched as a single page
        data.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        data.put("type", "2");

        // NO_CACHE means every call, including each refresh, goes to the network.
        PostRequest postRequest = OkGo.post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/FollowManage/getList").cacheMode(CacheMode.NO_CACHE);
        postRequest.tag(this);
        postRequest.params(LoginUtils.getParams(data)).execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                // The response can arrive after the view is destroyed; unbinding nulls
                // swipeLayout, and this guard stops the code below from touching released views.
                if (getActivity() == null || swipeLayout == null) {
                    return;
                }
                FocusInfoList focusInfoList = response.body().data;
                ((MyFocusActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                swipeLayout.finishRefresh();
                // For example, 3 followed items give 3 rows; a null list or size 0 takes the else
                // branch and shows the empty view.
                if (null != focusInfoList.list && focusInfoList.list.size() > 0) {
                    List<OccupationBriefInfo> occupationBriefInfos = new ArrayList<>();
                    for (FocusInfoItem focusInfoItem : focusInfoList.list) {
                        OccupationBriefInfo occupationBriefInfo = new OccupationBriefInfo();
                        // relevant_id becomes occupation_id, which the item click handler passes
                        // on to the detail screen.
                        occupationBriefInfo.occupation_id = focusInfoItem.relevant_id;
                        occupationBriefInfo.occupation_name = focusInfoItem.occupation_name;
                        occupationBriefInfo.avg_graduation = focusInfoItem.avg_graduation;
                        occupationBriefInfo.occupation_describe = focusInfoItem.occupation_describe;
                        occupationBriefInfos.add(occupationBriefInfo);
                    }
                    occupationItemAdapter.setNewData(occupationBriefInfos);
                } else {
                    // Clearing the data first leaves the adapter with no rows, so the empty view
                    // set next is what the user sees.
                    occupationItemAdapter.setNewData(null);
                    occupationItemAdapter.setEmptyView(noDateView);
                }
                occupationItemAdapter.loadMoreComplete();
                // Called after loadMoreComplete so the footer shows the end state and no further
                // load-more is triggered.
                occupationItemAdapter.loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                if (getActivity() == null || swipeLayout == null) {
                    return;
                }
                // A toast appears only when the device is offline; other errors just fall through
                // to the empty view.
                if (!NetworkUtils.isConnected()) {
                    SystemUtils.showShort(LoginUtils.toastInfo(response));
                }
                ((MyFocusActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                swipeLayout.finishRefresh();
                // Handled the same way as an empty result: the list is cleared and the empty view
                // is shown.
                occupationItemAdapter.setNewData(null);
                occupationItemAdapter.setEmptyView(noDateView);
                occupationItemAdapter.loadMoreComplete();
                occupationItemAdapter.loadMoreEnd();
            }
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Releases the ButterKnife bindings; the view fields are null afterwards, so a pending
        // request is cancelled and its callbacks skip null views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * No extra pages are requested here; each fetch already closes paging with loadMoreEnd.
     */
    @Override
    public void onLoadMoreRequested() {
    }

}
