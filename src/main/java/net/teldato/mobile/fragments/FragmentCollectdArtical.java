/*
 * Shows the user's collected articles as a paged list with pull-to-refresh, load-more,
 * swipe-to-delete and tap-through to an article detail screen. onCreateView wires the
 * RecyclerView, adapter and listeners, then calls getData for the first page. getData and the
 * refresh listener share the page counter: each non-empty response advances it, and a refresh
 * resets it to 1 and clears the rows before fetching again. doDelete removes a row only after the
 * server confirms the delete. Both request paths fall back to the shared empty view when no rows
 * remain.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import ddzx.com.three_lib.activities.ArticalDetailActivity;
import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.adapters.CollectItemAdapter;
import net.teldato.mobile.beans.CollectItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.custome.SwipeItemLayout;
import net.teldato.mobile.enums.CollectType;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * Acts as its own load-more listener, so reaching the end of the list calls onLoadMoreRequested,
 * which fetches the page held in page.
 */
public class FragmentCollectdArtical extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    Unbinder unbinder;
    private CollectItemAdapter collectItemAdapter;
    /**
     * Next page to request, starting at 1. It advances only after a page comes back with items, so
     * a failed request is retried with the same page number.
     */
    private int page = 1;
    /**
     * Only the adapter's initial backing list; later reads go through collectItemAdapter.getData()
     * because setNewData can swap in a different list.
     */
    private List<CollectItem> collectItems = new ArrayList<>();
    private View noDateView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        collectItemAdapter = new CollectItemAdapter(R.layout.adapter_collected_item, collectItems);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setAdapter(collectItemAdapter);
        collectItemAdapter.setOnLoadMoreListener(this);
        // Inflated against the RecyclerView's parent for layout params but not attached; it is
        // installed through setEmptyView only once the list is known to be empty.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        getData();
        recycle.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // The rows are cleared before the request, so the list is empty while page 1
                // loads, and the page-1 response then replaces the data rather than appending to
                // it.
                collectItemAdapter.getData().clear();
                collectItemAdapter.notifyDataSetChanged();
                getData();
            }
        });
        collectItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    doDelete(position);
                } else if (view.getId() == R.id.rl_ui) {
                    ThemeCourseItem courseItem = new ThemeCourseItem();
                    // Both upload_id and id carry the collected item's relevant_id, and
                    // content_type is copied unchanged. The detail screen receives this object as
                    // a Serializable under the pass_object key.
                    courseItem.upload_id = collectItemAdapter.getData().get(position).relevant_id;
                    courseItem.content_type = collectItemAdapter.getData().get(position).content_type;
                    courseItem.id = collectItemAdapter.getData().get(position).relevant_id;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", courseItem);
                    ((BaseSwipeBackActivity) getActivity()).openActivity(ArticalDetailActivity.class, bundle);
                }
            }
        });
        return view;
    }

    /**
     * Deletes one collected entry on the server, then drops the row at the given position. On
     * failure the row stays in place and an error toast is shown.
     */
    private void doDelete(final int position) {
        HashMap<String, String> data = new HashMap<>();
        // The server is sent the collect record's own id, not the relevant_id of the article it
        // points to.
        data.put("id", String.valueOf(collectItemAdapter.getData().get(position).id));
        OkGo.<CollegeResponse<String[]>>post("http://student2.api.campus-app.example/api/CollectManage/delInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        collectItemAdapter.remove(position);
                        SystemUtils.showShort(response.body().msg);
                        // When the last row is removed, the adapter is reset and given the empty
                        // view, so the screen shows the empty state rather than a blank list.
                        if (collectItemAdapter.getData().isEmpty()) {
                            collectItemAdapter.setNewData(null);
                            collectItemAdapter.setEmptyView(noDateView);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * Requests one page of article-type collections, 10 per page. Example: with page 1 and 10
     * items returned, setNewData replaces the rows and page becomes 2. The next load-more sends
     * page 2, and if that comes back empty while rows exist, loadMoreEnd stops further paging. A
     * short page still advances page, so the end is reached only after an empty response.
     */
    private void getData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("collect_type", String.valueOf(CollectType.COLLECT_TYPE_ARTICAL.getType()));
        data.put("page", String.valueOf(page));
        data.put("pagesize", "10");
        OkGo.<CollegeResponse<List<CollectItem>>>post("http://student2.api.campus-app.example/api/CollectManage/getList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<CollectItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollectItem>>> response) {
                        // The response can arrive after onDestroyView has unbound the views; in
                        // that case the result is dropped.
                        if (swipeLayout == null) return;
                        swipeLayout.finishRefresh();
                        List<CollectItem> collectItemList = response.body().data;
                        if (collectItemList != null && collectItemList.size() > 0) {
                            if (page == 1)
                                collectItemAdapter.setNewData(collectItemList);
                            else
                                collectItemAdapter.addData(collectItemList);
                            collectItemAdapter.loadMoreComplete();
                            page++;
                        } else {
                            // An empty page with rows on screen means paging is over. An empty
                            // page with no rows at all means there are no collected articles.
                            if (collectItemAdapter.getData().size() > 0) {
                                collectItemAdapter.loadMoreComplete();
                                collectItemAdapter.loadMoreEnd();
                            } else {
                                collectItemAdapter.setNewData(null);
                                collectItemAdapter.setEmptyView(noDateView);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // The toast comes before the view check, so it still appears when the view
                        // has already been destroyed.
                        SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                        if (swipeLayout == null) return;
                        swipeLayout.finishRefresh();
                        // With rows on screen, the load-more footer is put into its failed state
                        // and page is left unchanged, so the next attempt asks for the same page.
                        // With no rows, the empty view is shown.
                        if (collectItemAdapter.getData().size() > 0) {
                            collectItemAdapter.loadMoreComplete();
                            collectItemAdapter.loadMoreFail();
                        } else {
                            collectItemAdapter.setNewData(null);
                            collectItemAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }
}
