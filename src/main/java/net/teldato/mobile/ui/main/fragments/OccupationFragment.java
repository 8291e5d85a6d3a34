/*
 * Shows a paged list of occupations, optionally filtered by an occupation type, and shares the
 * user's pick with other lists through EventBus. onActivityCreated registers for events, reads the
 * type from the arguments, builds the list and calls loadData, which requests the first page once
 * the fragment is prepared and visible. Later pages come from the adapter's load-more callback
 * through getOccupaitonData, which replaces or appends rows by the current page. A tap clears
 * every selection, posts a ResetOccupationStatus and marks the tapped row, and onMessageEvent
 * clears rows whose occupation differs from any posted pick.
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
import net.teldato.mobile.adapters.OccupationItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.OccupationBriefInfo;
import net.teldato.mobile.bean.OccupationTypeInfo;
import net.teldato.mobile.events.ResetOccupationStatus;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 职业fragment
 */
public class OccupationFragment extends BaseFragment {
    /**
     * Set only after the adapter and list exist; loadData does nothing before then.
     */
    private boolean mIsPrepared;
    /**
     * True until the first response of either kind, so loadData requests the first page only once.
     */
    private boolean mIsFirst = true;
    private RecyclerView recyclerView;
    private OccupationItemAdapter occupationItemAdapter;
    /**
     * Optional filter; when null the request carries no type_id.
     */
    private OccupationTypeInfo occupationTypeInfo;
    /**
     * Next page to request; starts at 1 and advances after each non-empty response.
     */
    private int page = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes so ResetOccupationStatus events posted by any list reach onMessageEvent.
        EventBus.getDefault().register(this);
        // getSerializable gives null when pass_object is absent, which getOccupaitonData handles
        // by leaving out type_id.
        occupationTypeInfo = (OccupationTypeInfo) getArguments().getSerializable("pass_object");
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        occupationItemAdapter = new OccupationItemAdapter(R.layout.adapter_occupation_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        occupationItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(occupationItemAdapter);
        // Marked prepared before loadData so its guard can pass on the first visible creation.
        mIsPrepared = true;
        loadData();
        occupationItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getOccupaitonData();
            }
        }, recyclerView);

        occupationItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is cleared before the post so that only the tapped row ends up
                // selected.
                for (OccupationBriefInfo occupationBriefInfo : occupationItemAdapter.getData()) {
                    occupationBriefInfo.isSelected = false;
                }
                // The event carries the id, picture URL and name of the tapped occupation; because
                // this fragment is subscribed and the post is on the main thread, onMessageEvent
                // runs here before the row is flagged.
                EventBus.getDefault().post(new ResetOccupationStatus(occupationItemAdapter.getData().get(position).occupation_id, occupationItemAdapter.getData().get(position).pic_url,
                        occupationItemAdapter.getData().get(position).occupation_name));
                occupationItemAdapter.getData().get(position).isSelected = true;
                occupationItemAdapter.notifyDataSetChanged();
            }
        });

        occupationItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the "more" child view opens the occupation screen, keyed by the row's
                // occupation_id.
                if (view.getId() == R.id.tv_occupatin_more) {
                    ThreeLibUtils.startOccupation(getActivity(), occupationItemAdapter.getItem(position).occupation_id);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetOccupationStatus resetOccupationStatus) {
        // Rows whose occupation_id equals the event's occpatinId keep their current flag; every
        // other row is cleared.
        if (occupationItemAdapter != null && occupationItemAdapter.getData() != null) {
            for (OccupationBriefInfo occupationBriefInfo : occupationItemAdapter.getData()) {
                if (!occupationBriefInfo.occupation_id.equals(resetOccupationStatus.occpatinId)) {
                    occupationBriefInfo.isSelected = false;
                }
            }
            occupationItemAdapter.notifyDataSetChanged();
        }
    }

    private void getOccupaitonData() {
        HashMap<String, String> map = new HashMap<>();
        // Without a type the request lists occupations with no type_id filter.
        if (occupationTypeInfo != null) {
            map.put("type_id", occupationTypeInfo.type_id);
        }
        map.put("page", String.valueOf(page));
        // Pages hold 15 rows; after three non-empty pages page is 4.
        map.put("pagesize", String.valueOf(15));
        PostRequest<CollegeResponse<List<OccupationBriefInfo>>> postRequest = OkGo
                .<CollegeResponse<List<OccupationBriefInfo>>>post(Constants.Net.COLLEGE_OCCUPATIONLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        postRequest.execute(new NewsCallback<CollegeResponse<List<OccupationBriefInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<OccupationBriefInfo>>> response) {
                showContentView();
                // Cleared on success and on error, so the first load is not retried by loadData.
                mIsFirst = false;
                List<OccupationBriefInfo> goalsSchoolInfos = response.body().data;
                // Example: page 1 with 15 rows replaces the list and sets page to 2; the next
                // load-more appends page 2.
                if (goalsSchoolInfos != null && goalsSchoolInfos.size() > 0) {
                    if (page == 1) {
                        occupationItemAdapter.setNewData(goalsSchoolInfos);
                    } else {
                        occupationItemAdapter.addData(goalsSchoolInfos);
                    }
                    page++;
                    occupationItemAdapter.loadMoreComplete();
                } else {
                    // An empty page after earlier rows ends load-more; with no rows at all the
                    // list is cleared and the empty view shown.
                    if (occupationItemAdapter.getData().size() > 0) {
                        occupationItemAdapter.loadMoreComplete();
                        occupationItemAdapter.loadMoreEnd();
                    } else {
                        occupationItemAdapter.setNewData(null);
                        occupationItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
                    }
                }
            }

            @Override
            public void onError(Response<CollegeResponse<List<OccupationBriefInfo>>> response) {
                showContentView();
                mIsFirst = false;
                if (occupationItemAdapter == null) {
                    return;
                }
                // A failure is handled like an empty page and leaves page unchanged.
                if (occupationItemAdapter.getData().size() > 0) {
                    occupationItemAdapter.loadMoreComplete();
                    occupationItemAdapter.loadMoreEnd();
                } else {
                    occupationItemAdapter.setNewData(null);
                    occupationItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // mIsVisible is inherited from BaseFragment; both flags must be true before a request is
        // made.
        if (!mIsPrepared || !mIsVisible) {
            return;
        }

        if (mIsFirst) {
            getOccupaitonData();
        }
    }

    @Override
    public int setContent() {
        // Layout that holds the RecyclerView looked up in onActivityCreated.
        return R.layout.fragment_recycle;
    }
}
