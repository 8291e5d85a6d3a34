/*
 * Shows a paged list of practice activities in a RecyclerView and opens a detail screen for a
 * tapped entry. Setup in onActivityCreated builds the adapter, marks the fragment prepared and
 * calls loadData, which sends the first request only if the fragment is also visible and no
 * response has arrived yet. Later pages come from the adapter's load-more callback, which calls
 * the same request method. Requests share the page counter: each non-empty response advances it,
 * while an empty or failed response either ends load-more or shows an empty view.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CarrerPraciceAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.ui.main.activities.CarrrerPracticeDetailActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

public class CarrerParcticeFragment extends BaseFragment {

    /**
     * Optional filter read from the "pass_string" argument; it is sent as the "type" parameter
     * only when non-empty.
     */
    private String  activityType;

    /**
     * mIsPrepared is set once the views and adapter exist; mIsFirst stays true until the first
     * response or error, so loadData can start a request only before then.
     */
    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    private RecyclerView recyclerView;
    private CarrerPraciceAdapter carrerPraciceAdapter;
    /**
     * Next page to request, starting at 1; it is incremented only after a response that carries at
     * least one item.
     */
    private int page = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityType = getArguments().getString("pass_string");
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        carrerPraciceAdapter = new CarrerPraciceAdapter(R.layout.adapter_carrer_practice,new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        carrerPraciceAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(carrerPraciceAdapter);
        // Set before loadData so its guard lets the first request through if the fragment is
        // already visible.
        mIsPrepared=true;
        loadData();
        carrerPraciceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The tapped item goes to the detail screen under "pass_object" and is cast to
                // Serializable, so the adapter's items must implement it or the cast throws
                // ClassCastException.
                bundle.putSerializable("pass_object",(Serializable) carrerPraciceAdapter.getData().get(position));
                Utils.openActivity(getActivity(), CarrrerPracticeDetailActivity.class,bundle);
            }
        });
        carrerPraciceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCarrerPractice();
            }
        },recyclerView);
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycle;
    }



    @Override
    protected void loadData() {
        // Does nothing until the views are ready and the inherited mIsVisible flag is true; once
        // mIsFirst is cleared by a response or error, later calls do nothing too.
        if (!mIsPrepared || !mIsVisible) {
            return;
        }
        if(mIsFirst){
            getCarrerPractice();
        }
    }

    private void getCarrerPractice(){
        HashMap<String,String> params = new HashMap<>();
        params.put("term_type","2");
        params.put("page",String.valueOf(page));
        params.put("pagesize",String.valueOf(15));
        if(!TextUtils.isEmpty(activityType)){
            params.put("type",activityType);
        }
        OkGo.<CollegeResponse<CarrerPracticeInfo>>post(Constants.Net.ACTIVEMANAGE_GETACTIVELIST).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<CarrerPracticeInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CarrerPracticeInfo>> response) {
                CarrerPracticeInfo carrerPracticeInfo = response.body().data;
                mIsFirst = false;
                showContentView();
                // A null payload, a null list and an empty list all count as no data.
                if(carrerPracticeInfo==null||carrerPracticeInfo.list==null||carrerPracticeInfo.list.size()<=0){
                    // If rows are already shown, paging has reached its end; if none are shown,
                    // the list is cleared and the empty view appears.
                    if(carrerPraciceAdapter.getData().size()>0){
                        carrerPraciceAdapter.loadMoreComplete();
                        carrerPraciceAdapter.loadMoreEnd();
                    }else{
                        carrerPraciceAdapter.setNewData(null);
                        carrerPraciceAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(),recyclerView));
                    }
                }else {
                    if(page==1){
                        carrerPraciceAdapter.setNewData(carrerPracticeInfo.list);
                        // A first page with fewer than 15 items means nothing more exists, so
                        // load-more ends at once; exactly 15 leaves it open.
                        if(carrerPracticeInfo.list.size()!=15){
                            carrerPraciceAdapter.loadMoreComplete();
                            carrerPraciceAdapter.loadMoreEnd();
                        }
                    }else {
                        // Later pages are appended without a check for a short page: for example,
                        // page 2 returns 7 items, page becomes 3, and the next load-more gets an
                        // empty response, which ends paging through the branch above.
                        carrerPraciceAdapter.addData(carrerPracticeInfo.list);
                        carrerPraciceAdapter.loadMoreComplete();
                    }
                    page++;
                }
            }
            @Override
            public void onError(Response<CollegeResponse<CarrerPracticeInfo>> response) {
                // A failure is handled like an empty response and also clears mIsFirst, so
                // loadData will not retry; page is left unchanged.
                showContentView();
                mIsFirst = false;
                if(carrerPraciceAdapter.getData().size()>0){
                    carrerPraciceAdapter.loadMoreComplete();
                    carrerPraciceAdapter.loadMoreEnd();
                }else{
                    carrerPraciceAdapter.setNewData(null);
                    carrerPraciceAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(),recyclerView));
                }

            }
        });
    }

}
