/*
 * Shows a paged, pull-to-refresh list of majors related to one occupation, whose id arrives in the
 * fragment arguments under pass_string. onCreateViewLazy builds the list and loads the first page.
 * Pull-to-refresh resets page to 1 and reloads, and the adapter's load-more callback requests the
 * current page. getMajorCollege is the single request path: its callback replaces or appends
 * results and advances page, or it shows the end-of-list state or the empty view. Tapping a row
 * opens MajorDetailActivity with that major's type_id.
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
import ddzx.com.three_lib.activities.MajorDetailActivity;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.adapters.MajorListAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

public class OccupationRelateMajorFragment extends LazyFragment implements
    BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.recycle)
  RecyclerView recycle;
  @BindView(R.id.swipeLayout)
  SmartRefreshLayout swipeLayout;
  /**
   * Next page to request, starting at 1. It advances only after a non-empty response, so a failed
   * or empty request leaves the same page to be requested again.
   */
  private int page = 1;
  /**
   * Initial backing list for the adapter; later updates go through setNewData and addData on the
   * adapter, not through this field.
   */
  private List<MajorInfo> collegeItemInfos = new ArrayList<>();
  private MajorListAdapter majorListAdapter;
  /**
   * Empty-state layout, inflated once against the RecyclerView's parent without being attached,
   * and set on the adapter whenever nothing is loaded.
   */
  private View noDateView;
  private String typeId;

  @Override
  protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    setContentView(R.layout.fragment_refresh_list);
    ButterKnife.bind(this, getContentView());
    // Sent as occupation_id in every request; getArguments must be non-null here or this line
    // throws.
    typeId = getArguments().getString("pass_string");
    majorListAdapter = new MajorListAdapter(R.layout.adapter_major_list_item, collegeItemInfos);
    recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
    recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    noDateView = getActivity().getLayoutInflater()
        .inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
    recycle.setAdapter(majorListAdapter);
    majorListAdapter.setOnLoadMoreListener(this);
    getMajorCollege();
    swipeLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // With page back at 1, the next response replaces the list instead of being appended to
        // it.
        page = 1;
        getMajorCollege();
      }
    });
    majorListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // type_id is read from the adapter's current data at the tapped position and passed under
        // the same pass_string key this fragment reads.
        bundle.putString("pass_string", majorListAdapter.getData().get(position).type_id);
        Utils.openActivity(getActivity(), MajorDetailActivity.class, bundle);
      }
    });

  }

  @Override
  public void onLoadMoreRequested() {
    getMajorCollege();
  }

  private void getMajorCollege() {
    HashMap<String, String> data = new HashMap<String, String>();
    data.put("page", String.valueOf(page));
    // Fixed page size of 10 items per request.
    data.put("pagesize", "10");
    data.put("occupation_id", typeId);
    // NO_CACHE makes each refresh and load-more go to the network rather than reuse an earlier
    // response.
    OkGo.<CollegeResponse<List<MajorInfo>>>post("http://student-api.example/api/College/occupationMajorList")
        .cacheMode(CacheMode.NO_CACHE)
        .params(LoginUtils.getParams(data))
        .execute(new NewsCallback<CollegeResponse<List<MajorInfo>>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<List<MajorInfo>>> response) {
            // Called on every success, including load-more responses, so a pending pull-to-refresh
            // indicator always stops.
            swipeLayout.finishRefresh();
            List<MajorInfo> majorListItemsData = response.body().data;
            if (majorListItemsData != null && majorListItemsData.size() > 0) {
              // Example: the first call sends page 1, replaces the data and moves page to 2; the
              // next load-more sends 2 and appends.
              if (page == 1) {
                majorListAdapter.setNewData(majorListItemsData);
              } else {
                majorListAdapter.addData(majorListItemsData);
              }
              page++;
              majorListAdapter.loadMoreComplete();
            } else {
              // An empty page after earlier rows means there is nothing more, so load-more is
              // ended. With no rows at all, the empty view is shown instead.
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
            // Existing rows are kept and load-more is marked failed. page is unchanged, so a retry
            // asks for the same page; with nothing loaded, the empty view appears.
            if (majorListAdapter.getData().size() > 0) {
              majorListAdapter.loadMoreComplete();
              majorListAdapter.loadMoreFail();
            } else {
              majorListAdapter.setNewData(null);
              majorListAdapter.setEmptyView(noDateView);
            }
          }
        });

  }
}
