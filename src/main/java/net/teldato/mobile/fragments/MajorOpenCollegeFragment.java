/*
 * Lists, ten at a time, the colleges that offer the major whose type id arrives as "pass_string",
 * with pull-to-refresh and scroll-to-load-more. Setup builds the adapter and empty view, starts
 * the first fetch, and wires refresh, load-more and item taps. Every fetch goes through
 * getMajorCollege, which reads and advances the shared page counter. A refresh resets page to 1 so
 * the result replaces the list, while load-more keeps the current page so its result is appended.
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
import net.teldato.mobile.adapters.CollegeItemAdapter;
import net.teldato.mobile.bean.VollenteerResultInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class MajorOpenCollegeFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    private CollegeItemAdapter collegeItemAdapter;
    private String typeId;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty result, so a failed
     * or empty page is requested again.
     */
    private int page = 1;
    private List<VollenteerResultInfo> collegeItemInfos = new ArrayList<>();
    private View noDateView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
        ButterKnife.bind(this, getContentView());
        typeId = getArguments().getString("pass_string");
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, collegeItemInfos);
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it only when there is no data.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        recycle.setAdapter(collegeItemAdapter);
        collegeItemAdapter.setOnLoadMoreListener(this);
        getMajorCollege();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the fetch makes onSuccess replace the data rather than append
                // it.
                page = 1;
                getMajorCollege();
            }
        });
        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the adapter's current data, which the fetch code replaces or
                // extends; the cast that follows needs a MajorDetailActivity host.
                bundle.putString("pass_string", collegeItemAdapter.getData().get(position).college_id);
                ((MajorDetailActivity) getActivity()).openActivity(CollegeDetailActivity.class, bundle);
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        getMajorCollege();
    }

    /**
     * Posts the page, a fixed pagesize of 10 and the type id through LoginUtils.getParams, without
     * caching.
     */
    private void getMajorCollege() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("pagesize", "10");
        data.put("type_id", typeId);
        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>post(net.teldato.mobile.app.Constants.Net.COLLEGE_MAJORCOLLEGELIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        // The refresh spinner is stopped on every result, whether a refresh or a
                        // load-more started the request.
                        swipeLayout.finishRefresh();
                        List<VollenteerResultInfo> majorListItemsData = response.body().data;
                        if (majorListItemsData != null && majorListItemsData.size() > 0) {
                            // Example: page 1 returns ten colleges, which replace the list, and
                            // page becomes 2; load-more then appends page 2's four and page
                            // becomes 3; an empty page 3 takes the else branch below.
                            if (page == 1) {
                                collegeItemAdapter.setNewData(majorListItemsData);
                            } else {
                                collegeItemAdapter.addData(majorListItemsData);
                            }
                            page++;
                            collegeItemAdapter.loadMoreComplete();
                        } else {
                            // An empty page with rows already shown means the end was reached, so
                            // load-more is switched off; with no rows at all the empty view is
                            // shown instead.
                            if (collegeItemAdapter.getData().size() > 0) {
                                collegeItemAdapter.loadMoreComplete();
                                collegeItemAdapter.loadMoreEnd();
                            } else {
                                collegeItemAdapter.setNewData(null);
                                collegeItemAdapter.setEmptyView(noDateView);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.finishRefresh();
                        SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                        // With rows shown, the load-more footer goes into its failed state so the
                        // same page can be retried; otherwise the list is cleared and the empty
                        // view shown.
                        if (collegeItemAdapter.getData().size() > 0) {
                            collegeItemAdapter.loadMoreComplete();
                            collegeItemAdapter.loadMoreFail();
                        } else {
                            collegeItemAdapter.setNewData(null);
                            collegeItemAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }
}
