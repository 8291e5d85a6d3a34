/*
 * Lists the current user's activities for one status, 15 per page, and opens a screen for the
 * tapped item. The status is read from the pass_string argument in onViewCreated, which runs
 * before onActivityCreated builds the list and calls loadData. loadData schedules the first
 * request 500 ms later when the fragment is prepared and visible, and load-more calls the same
 * getCarrerTask. Its callback replaces or appends rows and advances page, while hasShowRecycleData
 * handles both empty pages and errors.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CarrerPraciceAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.ui.main.activities.CarrerPracticeHarvestActivity;
import net.teldato.mobile.ui.main.activities.CarrrerPracticeDetailActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

public class MyActivityFragment extends BaseFragment {

    /**
     * Set once the adapter and list exist so loadData can start the first request.
     */
    private boolean mIsPrepared;
    /**
     * Cleared by the first response of either kind, after which loadData schedules no further
     * request.
     */
    private boolean mIsFirst = true;
    private RecyclerView recyclerView;
    private CarrerPraciceAdapter carrerPraciceAdapter;
    private int page = 1;
    /**
     * Sent as status; defaults to "1" but is overwritten whenever arguments exist, becoming null
     * if pass_string is absent from them.
     */
    private String type = "1";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("pass_string");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        carrerPraciceAdapter = new CarrerPraciceAdapter(R.layout.adapter_carrer_practice, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        carrerPraciceAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(carrerPraciceAdapter);

        carrerPraciceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // An item with active_status "3" and pay_status "2" opens the harvest screen with
                // its id untouched; any other item has term_active_id copied into id first, so the
                // list item itself is changed before being passed on.
                if (carrerPraciceAdapter.getData().get(position).active_status.equals("3") && carrerPraciceAdapter.getData().get(position).pay_status.equals("2")) {
                    carrerPraciceAdapter.getData().get(position).id = carrerPraciceAdapter.getData().get(position).id;
                    bundle.putSerializable("pass_object", carrerPraciceAdapter.getData().get(position));
                    Utils.openActivity(getActivity(), CarrerPracticeHarvestActivity.class, bundle);
                } else {
                    carrerPraciceAdapter.getData().get(position).id = carrerPraciceAdapter.getData().get(position).term_active_id;
                    bundle.putSerializable("pass_object", carrerPraciceAdapter.getData().get(position));
                    Utils.openActivity(getActivity(), CarrrerPracticeDetailActivity.class, bundle);
                }
            }
        });
        // Marked prepared before loadData so its visibility check decides whether the first
        // request is scheduled now.
        mIsPrepared = true;
        loadData();
        carrerPraciceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCarrerTask();
            }
        }, recyclerView);
    }

    @Override
    protected void loadData() {
        if (!mIsPrepared || !mIsVisible) {
            return;
        }

        if (mIsFirst) {
            // The request runs 500 ms later on a Handler tied to the calling thread's Looper;
            // mIsFirst stays true until the response arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCarrerTask();
                }
            }, 500);
        }

    }

    public void getCarrerTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(15));
        map.put("status", type);
        // Results are scoped to the logged-in user id from LoginUtils.
        map.put("user_id", LoginUtils.getUserId());
        PostRequest<CollegeResponse<List<CarrerPracticeInfo.ActivityItem>>> request = OkGo.<CollegeResponse<List<CarrerPracticeInfo.ActivityItem>>>post(Constants.Net.ACTIVE_ACTIVEMANAGE_MYACTIVE)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<List<CarrerPracticeInfo.ActivityItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CarrerPracticeInfo.ActivityItem>>> response) {
                List<CarrerPracticeInfo.ActivityItem> careerTasks = response.body().data;
                mIsFirst = false;
                if (careerTasks != null && careerTasks.size() > 0) {
                    if (page == 1) {
                        carrerPraciceAdapter.setNewData(careerTasks);
                        // A full first page of 15 keeps load-more open; a shorter one, for example
                        // 8 rows, ends load-more at once as the last page.
                        if (careerTasks.size() == 15) {
                            carrerPraciceAdapter.loadMoreComplete();
                        } else {
                            carrerPraciceAdapter.loadMoreComplete();
                            carrerPraciceAdapter.loadMoreEnd(false);
                        }
                    } else {
                        // Later pages are appended and load-more is completed, so the footer
                        // leaves its loading state after an append.
                        carrerPraciceAdapter.addData(careerTasks);
                        carrerPraciceAdapter.loadMoreComplete();
                    }
                    // page advances only on non-empty data, so it counts successfully loaded pages
                    // plus one.
                    page++;
                } else {
                    // Empty data is routed through the same handling as an error.
                    hasShowRecycleData();
                }
                showContentView();
            }

            @Override
            public void onError(Response<CollegeResponse<List<CarrerPracticeInfo.ActivityItem>>> response) {
                showContentView();
                hasShowRecycleData();
                mIsFirst = false;
            }
        });
    }

    private void hasShowRecycleData() {
        // With rows already shown, load-more is ended so the footer stops requesting; with none,
        // the empty view is set and the list cleared.
        if (carrerPraciceAdapter.getData() != null && carrerPraciceAdapter.getData().size() > 0) {
            carrerPraciceAdapter.loadMoreComplete();
            carrerPraciceAdapter.loadMoreEnd(false);
        } else {
            carrerPraciceAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
            carrerPraciceAdapter.setNewData(null);
        }
    }

    @Override
    public int setContent() {
        // Layout that holds the RecyclerView looked up in onActivityCreated.
        return R.layout.fragment_recycle;
    }
}
