/*
 * Shows a paged list of majors for one occupation id and shares the user's pick with other lists
 * through EventBus. onActivityCreated reads the arguments, builds the RecyclerView and adapter,
 * then calls loadData, which fetches the first page only once the fragment is prepared and
 * visible. Later pages come from the adapter's load-more callback, which calls the same
 * getMajorsData. A tap clears every selection here, posts a ResetMajorStatus and marks the tapped
 * row, while onMessageEvent clears rows in this list whose major differs from a pick made
 * anywhere.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.MajorItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.GoalsMajorInfo;
import net.teldato.mobile.events.ResetMajorStatus;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 专业
 */
public class MajorFragment extends BaseFragment {

    /**
     * Set only after the adapter and list exist; loadData returns early until then, so no request
     * can finish against a null adapter.
     */
    private boolean mIsPrepared;
    /**
     * True until the first response arrives, success or error alike; loadData fetches only while
     * it is true, so becoming visible again does not reload the list.
     */
    private boolean mIsFirst = true;
    private RecyclerView recyclerView;
    private MajorItemAdapter majorItemAdapter;
    /**
     * Next page number to request; starts at 1 and grows by one after each non-empty response, so
     * page 1 replaces the rows and later pages append.
     */
    private int page = 1;
    private String occupationId;
    /**
     * Selects the college_type parameter: "B" when true, "C" otherwise.
     */
    private boolean isBk;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here so selections made in sibling lists reach onMessageEvent; unregistered
        // in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both values are read from the arguments Bundle, which must be set when the fragment is
        // created or this line throws.
        occupationId = getArguments().getString("pass_string");
        isBk = getArguments().getBoolean("is_bk");
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        majorItemAdapter = new MajorItemAdapter(R.layout.adapter_occupation_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        majorItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(majorItemAdapter);
        // Marked prepared before loadData so its guard can pass on the first visible creation.
        mIsPrepared = true;
        loadData();
        majorItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reuses the first-page request; the current value of page decides whether the
                // result replaces or appends.
                getMajorsData();
            }
        }, recyclerView);
        majorItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is exclusive: every row is cleared first, and only the tapped position
                // is set again below.
                for (GoalsMajorInfo goalsMajorInfo : majorItemAdapter.getData()) {
                    goalsMajorInfo.isSelected = false;
                }
                // The post reaches every registered ResetMajorStatus subscriber, this fragment
                // included; EventBus delivers a MAIN-mode event posted from the main thread
                // immediately, so onMessageEvent runs before the tapped row is flagged.
                EventBus.getDefault().post(new ResetMajorStatus(majorItemAdapter.getData().get(position).major_id, majorItemAdapter.getData().get(position).pic_url,
                        majorItemAdapter.getData().get(position).type_id, majorItemAdapter.getData().get(position).majorNumber, majorItemAdapter.getData().get(position).majorName));
                majorItemAdapter.getData().get(position).isSelected = true;
                majorItemAdapter.notifyDataSetChanged();
            }
        });

        majorItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's "more" child view opens the major screen, keyed by that row's
                // type_id.
                if (view.getId() == R.id.tv_occupatin_more) {
                    ThreeLibUtils.startMajor(getActivity(), majorItemAdapter.getItem(position).type_id);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetMajorStatus resetMajorStatus) {
        // Skips events that arrive before the adapter is built. Only rows with a different
        // major_id are cleared; a row with the same id keeps whatever flag it already had rather
        // than being set.
        if (majorItemAdapter != null && majorItemAdapter.getData() != null) {
            for (GoalsMajorInfo goalsMajorInfo : majorItemAdapter.getData()) {
                if (!goalsMajorInfo.major_id.equals(resetMajorStatus.majorId)) {
                    goalsMajorInfo.isSelected = false;
                }
            }
            majorItemAdapter.notifyDataSetChanged();
        }
    }

    private void getMajorsData() {
        HashMap<String, String> map = new HashMap<>();
        String schoolType = "C";
        if (isBk) {
            schoolType = "B";
        }
        map.put("college_type", schoolType);
        map.put("occupation_id", occupationId);
        map.put("page", String.valueOf(page));
        // Pages hold 15 rows; for example, after two full pages page is 3 and the list shows 30
        // rows.
        map.put("pagesize", String.valueOf(15));
        PostRequest<CollegeResponse<List<GoalsMajorInfo>>> postRequest = OkGo
                .<CollegeResponse<List<GoalsMajorInfo>>>post(Constants.Net.LIBRARYDATA_JOB2MAJOR)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        postRequest.execute(new NewsCallback<CollegeResponse<List<GoalsMajorInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<GoalsMajorInfo>>> response) {
                showContentView();
                // Cleared on success and on error, so loadData never retries the first load.
                mIsFirst = false;
                List<GoalsMajorInfo> goalsSchoolInfos = response.body().data;
                // Example: page 1 returns 15 rows, setNewData replaces the list and page becomes
                // 2; the next load-more sends page=2 and addData appends.
                if (goalsSchoolInfos != null && goalsSchoolInfos.size() > 0) {
                    if (page == 1) {
                        majorItemAdapter.setNewData(goalsSchoolInfos);
                    } else {
                        majorItemAdapter.addData(goalsSchoolInfos);
                    }
                    page++;
                    majorItemAdapter.loadMoreComplete();
                } else {
                    // An empty page with rows already shown stops further load-more; with no rows
                    // at all the list is cleared and the empty view shown.
                    if (majorItemAdapter.getData().size() > 0) {
                        majorItemAdapter.loadMoreComplete();
                        majorItemAdapter.loadMoreEnd();
                    } else {
                        majorItemAdapter.setNewData(null);
                        majorItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
                    }
                }
            }

            @Override
            public void onError(Response<CollegeResponse<List<GoalsMajorInfo>>> response) {
                showContentView();
                mIsFirst = false;
                if (majorItemAdapter == null) {
                    return;
                }
                // A failed request is treated like an empty page, and page is not advanced.
                if (majorItemAdapter.getData().size() > 0) {
                    majorItemAdapter.loadMoreComplete();
                    majorItemAdapter.loadMoreEnd();
                } else {
                    majorItemAdapter.setNewData(null);
                    majorItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // mIsVisible is inherited from BaseFragment; both it and mIsPrepared must be true before
        // any request.
        if (!mIsPrepared || !mIsVisible) {
            return;
        }

        if (mIsFirst) {
            getMajorsData();
        }
    }

    @Override
    public int setContent() {
        // Layout that holds the RecyclerView looked up by id in onActivityCreated.
        return R.layout.fragment_recycle;
    }
}
