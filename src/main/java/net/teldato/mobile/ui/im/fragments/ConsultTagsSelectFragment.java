/*
 * Shows a paged list of experts of one type inside SelectTeacherActivity and lets the user mark
 * exactly one expert as selected. The type comes from the "PASS_TYPE" argument and drives both the
 * request filters and the cross-list clearing logic. A tap reports the chosen expert to the
 * activity's PassExpertSelectLisener, clears the activity's stored choice for the other type and
 * posts a ReflushSelecteTeachEvent. The sibling fragment of that other type receives the event and
 * unchecks its rows. The EventBus registration made in onActivityCreated is undone in
 * onDestroyView. Paging works on a 1-based page counter with 15 items per request.
 */
package net.teldato.mobile.ui.im.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ExpertConsultItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ExpertListInfo;
import net.teldato.mobile.events.ReflushSelecteTeachEvent;
import net.teldato.mobile.liseners.PassExpertSelectLisener;
import net.teldato.mobile.ui.im.activities.SelectTeacherActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultTagsSelectFragment extends BaseFragment {
    /**
     * Public so the host can reach the list and its per-item isSelected flags.
     */
    public ExpertConsultItemAdapter   expertConsultItemAdapter;
    /**
     * Last expert the user tapped in this list, which is also the one passed to the listener.
     */
    public ExpertListInfo.ExpertListInfoItem expertListInfoItem;
    private boolean                    mIsFirst                              = true;
    private boolean                    mIsPrepared;
    /**
     * Overwritten by the "PASS_TYPE" argument before any request. It is compared against "1" and
     * "2", and against event types, to pick filters and which list to clear.
     */
    private String                     experts_type                          = "1";
    /**
     * Filled lazily from the host activity on the first tap if nobody set it beforehand.
     */
    public PassExpertSelectLisener     passExpertSelectLisener;
    /**
     * Next page to request. It is cleared on 1 and advanced only after a full page of 15.
     */
    private int                        page                                  = 1;
    private RecyclerView               recyclerView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so the bus never delivers events to a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens before the list is built, so a clear event posted by the sibling
        // fragment can arrive once this fragment is created.
        EventBus.getDefault().register(this);
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        // The argument must be present and non-null, since experts_type.equals is called on it in
        // clicks, events and requests.
        experts_type = getArguments().getString("PASS_TYPE");
        expertConsultItemAdapter = new ExpertConsultItemAdapter(R.layout.adapter_experts_list_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        expertConsultItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(expertConsultItemAdapter);
        // Must precede loadData, whose guard checks it before fetching the first page.
        mIsPrepared = true;
        loadData();
        expertConsultItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the host is SelectTeacherActivity.
                if (passExpertSelectLisener == null) {
                    passExpertSelectLisener = ((SelectTeacherActivity) getActivity()).passExpertSelectLisener;
                }
                // Only one expert may be selected across both lists: clear the other type's selection
                if (passExpertSelectLisener != null && getActivity() != null) {
                    // Tapping a type "1" row clears the activity's school choice and tells the
                    // type "2" list to uncheck. Tapping any other type clears the platform choice
                    // and notifies type "1".
                    if (experts_type.equals("1")) {
                        ((SelectTeacherActivity) getActivity()).expertListInfoItemSchool = null;
                        EventBus.getDefault().post(new ReflushSelecteTeachEvent("2"));
                    } else {
                        ((SelectTeacherActivity) getActivity()).expertListInfoItemPalt = null;
                        EventBus.getDefault().post(new ReflushSelecteTeachEvent("1"));
                    }
                }
                expertListInfoItem = expertConsultItemAdapter.getData().get(position);
                // The boolean tells the listener whether the chosen expert came from the type "1"
                // list.
                passExpertSelectLisener.getExpert(expertListInfoItem, experts_type.equals("1"));
                // Every row is unchecked before the tapped one is checked, so at most one row in
                // this list shows as selected.
                for (ExpertListInfo.ExpertListInfoItem listInfoItem : expertConsultItemAdapter.getData()) {
                    listInfoItem.isSelected = false;
                }
                expertConsultItemAdapter.getData().get(position).isSelected = true;
                expertConsultItemAdapter.notifyDataSetChanged();
            }
        });

        expertConsultItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadReqesutAciton();
            }
        }, recyclerView);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReflushSelecteTeachEvent event) {
        // Reacts only when the event names this fragment's type. A post meant for the sibling list
        // leaves these rows untouched.
        if (experts_type.equals(event.teacherType)) {
            for (ExpertListInfo.ExpertListInfoItem listInfoItem : expertConsultItemAdapter.getData()) {
                listInfoItem.isSelected = false;
            }
            expertConsultItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // The first page is fetched only when views exist, the fragment is visible and no reply
        // has yet arrived.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }

        loadReqesutAciton();
    }

    private void loadReqesutAciton() {
        // Page 1 means a fresh list, so old rows are removed before the reply is appended.
        if (page == 1) {
            expertConsultItemAdapter.getData().clear();
            expertConsultItemAdapter.notifyDataSetChanged();
        }
        HashMap params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(15));
        params.put("experts_type", experts_type);
        params.put("status", "1");
        params.put("order", "3");
        params.put("is_authentication", "1");
        // Type "2" also filters by the logged-in user's school_id.
        if (experts_type.equals("2")) {
            params.put("tenure_school", String.valueOf(LoginUtils.getUserInfo().school_id));
        }
        // Responses are never cached, so each page reflects the server at request time.
        OkGo.<CollegeResponse<ExpertListInfo>>post(Constants.Net.EXPERT_GETEXPERTLIST).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<ExpertListInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ExpertListInfo>> response) {
                showContentView();
                mIsFirst = false;
                List<ExpertListInfo.ExpertListInfoItem> list = response.body().data.list;
                if (list != null && list.size() > 0) {
                    expertConsultItemAdapter.addData(list);
                    // With a page size of 15, a reply of exactly 15 advances page, for example
                    // from 1 to 2. A reply of 9 marks the end of loading.
                    if (list.size() == 15) {
                        page++;
                        expertConsultItemAdapter.loadMoreComplete();
                    } else {
                        expertConsultItemAdapter.loadMoreComplete();
                        expertConsultItemAdapter.loadMoreEnd(false);
                    }
                } else {
                    // An empty reply leaves page unchanged and falls back to the end-or-empty
                    // decision.
                    hasShowRecycleData();
                }
                showContentView();
            }

            @Override
            public void onError(Response response) {
                // Clearing mIsFirst on error means loadData will not retry. Only load-more can
                // request again.
                mIsFirst = false;
                showContentView();
                hasShowRecycleData();
            }
        });
    }

    /**
     * Stops the load-more indicator, then either marks the end of data when rows exist or installs
     * the empty-state view when the list is empty.
     */
    private void hasShowRecycleData() {
        expertConsultItemAdapter.loadMoreComplete();
        if (expertConsultItemAdapter.getData() != null && expertConsultItemAdapter.getData().size() > 0) {
            expertConsultItemAdapter.loadMoreEnd(false);
        } else {
            expertConsultItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
        }
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycle;
    }
}
