/*
 * Shows a paged, pull-to-refresh list of occupations for one occupation type, fetched ten at a
 * time by a POST request. The type comes from the fragment arguments in onCreate. Creating the
 * lazy view sets up the adapter and listeners and starts the first fetch. Pull-to-refresh and the
 * adapter's load-more callback both call getOccupationList, so they share the page field, which
 * that method sends with the request and advances after each non-empty reply. The host activity is
 * cast to OccupationSearchActivity for its progress HUD and for opening the detail screen, so this
 * fragment needs that activity as its host.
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
import net.teldato.mobile.activities.OccupationDetailActivity;
import net.teldato.mobile.activities.OccupationSearchActivity;
import net.teldato.mobile.adapters.OccupationItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.OccupationBriefInfo;
import net.teldato.mobile.beans.OccupationTypeInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

public class OccupationFragment extends LazyFragment implements
    BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.swipeLayout)
  SmartRefreshLayout swipeLayout;

  Unbinder unbinder;
  @BindView(R.id.recycle)
  RecyclerView recycle;
  /**
   * Next page to request, starting at 1; only a non-empty reply advances it, so an empty or failed
   * reply leaves it unchanged.
   */
  private int page = 1;
  /**
   * Handed to the adapter at creation; the rest of the code reads rows through the adapter's
   * getData instead.
   */
  private List<OccupationBriefInfo> occupationBriefInfos = new ArrayList<>();
  private OccupationItemAdapter occupationItemAdapter;
  private OccupationTypeInfo occupationTypeInfo;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires arguments holding an OccupationTypeInfo under "pass_object"; its type_id is sent
    // with every request.
    occupationTypeInfo = (OccupationTypeInfo) getArguments().getSerializable("pass_object");
  }

  @Override
  protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    setContentView(R.layout.fragment_refresh_list);
    ButterKnife.bind(this, getContentView());
    occupationItemAdapter = new OccupationItemAdapter(R.layout.adapter_occupation_list_item,
        occupationBriefInfos);
    recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
    recycle.setAdapter(occupationItemAdapter);
    // Reaching the end of the list calls onLoadMoreRequested, which fetches the current page.
    occupationItemAdapter.setOnLoadMoreListener(this);
    swipeLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes getOccupationList clear the list and replace it with the first page
        // instead of appending.
        page = 1;
        getOccupationList();

      }
    });
    getOccupationList();
    occupationItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current data, so the id sent to the detail screen under
        // "pass_string" is the tapped row's.
        bundle.putSerializable("pass_string",
            occupationItemAdapter.getData().get(position).occupation_id);
        ((OccupationSearchActivity) getActivity())
            .openActivity(OccupationDetailActivity.class, bundle);
      }
    });

  }

  private void getOccupationList() {
    // A first-page load restarts the loading HUD and empties the list before the request, so old
    // rows are not shown while it runs.
    if (page == 1) {
      if (((OccupationSearchActivity) getActivity()).mSVProgressHUD.isShowing()) {
        ((OccupationSearchActivity) getActivity()).mSVProgressHUD.dismissImmediately();
      }
      ((OccupationSearchActivity) getActivity()).mSVProgressHUD
          .showWithRecycleLoading(getString(R.string.loading));
      occupationItemAdapter.getData().clear();
      occupationItemAdapter.notifyDataSetChanged();
    }
    HashMap<String, String> data = new HashMap<String, String>();
    data.put("type_id", occupationTypeInfo.type_id);
    data.put("page", String.valueOf(page));
    data.put("pagesize", "10");
    OkGo.<CollegeResponse<List<OccupationBriefInfo>>>post("http://student-api.example/api/College/occupationList")
        .cacheMode(CacheMode.NO_CACHE)
        .params(LoginUtils.getParams(data))
        .execute(new NewsCallback<CollegeResponse<List<OccupationBriefInfo>>>() {
          @Override
          public void onSuccess(
              Response<CollegeResponse<List<OccupationBriefInfo>>> response) {
            swipeLayout.finishRefresh();
            // The reply can arrive after the fragment has left its activity; without this check,
            // reading the HUD from a null activity would throw.
            if (getActivity() != null) {
              if (((OccupationSearchActivity) getActivity()).mSVProgressHUD.isShowing()) {
                ((OccupationSearchActivity) getActivity()).mSVProgressHUD.dismissImmediately();
              }
              // This local list hides the field of the same name and holds only the newly fetched
              // page.
              List<OccupationBriefInfo> occupationBriefInfos = response.body().data;
              if (occupationBriefInfos != null && occupationBriefInfos.size() > 0) {
                // Example: page 1 returns 10 rows, which replace the list, and page becomes 2; a
                // load-more then returns 4 rows, which are appended, and page becomes 3.
                if (page == 1) {
                  occupationItemAdapter.setNewData(occupationBriefInfos);
                } else {
                  occupationItemAdapter.addData(occupationBriefInfos);
                }
                page++;
                occupationItemAdapter.loadMoreComplete();
              } else {
                // An empty reply with rows already shown means there are no further pages, so
                // load-more is ended; with no rows, the empty view is shown.
                if (occupationItemAdapter.getData().size() > 0) {
                  occupationItemAdapter.loadMoreComplete();
                  occupationItemAdapter.loadMoreEnd();
                } else {
                  occupationItemAdapter.setNewData(null);
                  occupationItemAdapter.setEmptyView(
                      RecycleUtils.getEmptyView(getActivity(), recycle));
                }

              }
            }
          }


          @Override
          public void onError(Response response) {
            // Stops the refresh spinner whether or not the activity is still attached.
            swipeLayout.finishRefresh();
            if (getActivity() != null
                && ((OccupationSearchActivity) getActivity()).mSVProgressHUD.isShowing()) {
              ((OccupationSearchActivity) getActivity()).mSVProgressHUD.dismissImmediately();
            }
            // A failure is handled like an empty reply: existing rows stay and load-more is ended,
            // otherwise the empty view appears.
            if (occupationItemAdapter.getData().size() > 0) {
              occupationItemAdapter.loadMoreComplete();
              occupationItemAdapter.loadMoreEnd();
            } else {
              occupationItemAdapter.setNewData(null);
              occupationItemAdapter.setEmptyView(
                  RecycleUtils.getEmptyView(getActivity(), recycle));
            }
          }
        });

  }


  @Override
  public void onLoadMoreRequested() {
    // Fetches the current page, which the last non-empty reply already advanced.
    getOccupationList();
  }
}
