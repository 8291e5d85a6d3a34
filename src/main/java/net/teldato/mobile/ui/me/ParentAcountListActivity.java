/*
 * Shows the parent phone numbers linked to the account as one list, fetched in a single request
 * with no paging. onCreate builds the list and its empty view, then calls getParentList. Both
 * callbacks fill the adapter or switch it to the empty view.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ParentItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ParentBean;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;

//家长手机号 
public class ParentAcountListActivity extends BaseActivity {
    private RecyclerView recycle;
    private ParentItemAdapter adapter;
    /**
     * Created once in onCreate and reused whenever the result is empty or the request fails.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_acount_list);
        setTitle("家长手机号");
        recycle = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        adapter = new ParentItemAdapter(R.layout.adapter_parent_item, new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setAdapter(adapter);
        noDataView = RecycleViewUtils.getEmptyView(this, recycle);
        getParentList();

    }

    private void getParentList() {
        HashMap<String, String> params = new HashMap<>();
        // The request posts no fields of its own, only what LoginUtils.getParams adds to the empty
        // map.
        PostRequest<CollegeResponse<List<ParentBean>>> request = OkGo.<CollegeResponse<List<ParentBean>>>post(Constants.Net.PARENTS_GETPARENTLIST)//
                .cacheMode(CacheMode.NO_CACHE)//
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<List<ParentBean>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ParentBean>>> response) {
                showContentView();
                List<ParentBean> mParentList = response.body().data;
                if (mParentList != null && mParentList.size() > 0) {
                    // The whole list arrives at once, so it always replaces the current data and
                    // is never appended.
                    adapter.setNewData(mParentList);
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(noDataView);
                }
                // Load-more is ended after every successful reply, since there are no further
                // pages to fetch.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            }

            @Override
            public void onError(Response<CollegeResponse<List<ParentBean>>> response) {
                // On failure the list is cleared and the empty view is shown, whatever was on
                // screen before.
                if (adapter != null) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(noDataView);
                }
                showContentView();
            }
        });
    }
}
