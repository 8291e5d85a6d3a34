/*
 * Shows a paged, vertically scrolling list of experts for one tag and opens an expert's detail
 * screen when a row is tapped. The tag arrives as a fragment argument. The tag's type and id
 * become filters on each list request. The first page is fetched once the views are ready and the
 * fragment is visible; later pages come through the adapter's load-more callback. Paging state
 * lives in `page` and `mIsFirst`. Both are changed only by the network callbacks.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ExpertConsultItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ExpertListInfo;
import net.teldato.mobile.bean.TeacherTagsInfo;
import net.teldato.mobile.ui.im.activities.ExpertDetailActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

public class ConsultTagsFragment extends BaseFragment {
    /**
     * Stays true until the first response or error arrives. After that, loadData refuses to fetch,
     * so further pages come only from the load-more listener.
     */
    private boolean                    mIsFirst     = true;
    private boolean                    mIsPrepared;
    private ExpertConsultItemAdapter   expertConsultItemAdapter;
    /**
     * Next page to request. When it is 1, the list is cleared before the request. It goes up only
     * when a full page of 15 items comes back.
     */
    private int                        page         = 1;
    private RecyclerView               recyclerView;
    /**
     * Read from the "pass_object" argument. Its experts_type and id are sent as the "experts_type"
     * and "field" filters on every request.
     */
    private TeacherTagsInfo.TeacherTag teacherTag;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        // getArguments() must be non-null and hold a TeacherTag under this key, or the cast or the
        // later field reads fail.
        teacherTag = (TeacherTagsInfo.TeacherTag) getArguments().getSerializable("pass_object");
        expertConsultItemAdapter = new ExpertConsultItemAdapter(R.layout.adapter_experts_list_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        expertConsultItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(expertConsultItemAdapter);
        // This must be set before the loadData call below, or its guard would skip the initial
        // fetch.
        mIsPrepared = true;
        loadData();
        expertConsultItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's item is handed to ExpertDetailActivity under the same
                // "pass_object" key this fragment reads its own argument from.
                bundle.putSerializable("pass_object", (Serializable) expertConsultItemAdapter.getData().get(position));
                ActivityUtils.startActivity(bundle, ExpertDetailActivity.class);
            }
        });
        expertConsultItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadReqesutAciton();
            }
        }, recyclerView);
    }

    @Override
    protected void loadData() {
        // A fetch needs the views built, the fragment visible and no earlier response, so repeated
        // calls cannot trigger a second initial load.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        loadReqesutAciton();
    }

    private void loadReqesutAciton() {
        // On the first page, stale rows are dropped so the response replaces rather than appends
        // to them.
        if (page == 1) {
            expertConsultItemAdapter.getData().clear();
            expertConsultItemAdapter.notifyDataSetChanged();
        }
        HashMap params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(15));
        params.put("experts_type", teacherTag.experts_type);
        params.put("field", teacherTag.id);
        params.put("status", "1");
        params.put("order", "3");
        params.put("is_authentication", "1");
        // Type "2" is further filtered by the logged-in user's school_id, so
        // LoginUtils.getUserInfo() must be available here.
        if (teacherTag.experts_type.equals("2")) {
            params.put("tenure_school", String.valueOf(LoginUtils.getUserInfo().school_id));
        }
        OkGo.<CollegeResponse<ExpertListInfo>>post(Constants.Net.EXPERT_GETEXPERTLIST).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<ExpertListInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ExpertListInfo>> response) {
                showContentView();
                mIsFirst = false;
                List<ExpertListInfo.ExpertListInfoItem> list = response.body().data.list;
                if (list != null && list.size() > 0) {
                    expertConsultItemAdapter.addData(list);
                    // A full page means more may follow. For example, 15 items move page from 1 to
                    // 2. A later reply of 7 items ends load-more without changing page.
                    if (list.size() == 15) {
                        page++;
                        expertConsultItemAdapter.loadMoreComplete();
                    } else {
                        expertConsultItemAdapter.loadMoreComplete();
                        expertConsultItemAdapter.loadMoreEnd(false);
                    }
                } else {
                    // An empty reply leaves page unchanged and defers to hasShowRecycleData to
                    // decide between "no more" and the empty view.
                    hasShowRecycleData();
                }
                showContentView();
            }

            @Override
            public void onError(Response response) {
                // Errors also clear mIsFirst, so a failed initial load is not retried by loadData.
                mIsFirst = false;
                showContentView();
                hasShowRecycleData();
            }
        });
    }

    /**
     * Ends the load-more spinner, then shows "no more data" if earlier pages filled the list, or
     * the empty-state view if nothing was ever loaded.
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
