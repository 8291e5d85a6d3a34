/*
 * Shows a server-supplied list of entry items in a pull-to-refresh list and opens a search or test
 * screen when one is tapped. onCreateView binds the views, installs an adapter that starts empty,
 * runs the first getData request and points pull-to-refresh at the same getData call. Under the
 * cache mode used, the network is tried first and a stored response can be delivered through
 * onCacheSuccess. Every callback path ends the refresh animation. The isInitCache field is never
 * reset, so a cached copy fills the list at most once for a given fragment instance.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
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
import net.teldato.mobile.activities.BaseActivity;
import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import ddzx.com.three_lib.activities.SearchOccupationActivity;
import net.teldato.mobile.ui.main.activities.VollenteerTestActivity;
import net.teldato.mobile.adapters.ApplyItemAdapter;
import net.teldato.mobile.beans.ApplyItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class ApplySubFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    private ApplyItemAdapter applyItemAdapter;
    private boolean isInitCache;//防止使用缓存覆盖最新数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_sub_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter begins with an empty list, and rows only appear when a callback calls
        // setNewData.
        recycle.setAdapter(applyItemAdapter = new ApplyItemAdapter(R.layout.adapter_apply_item, new ArrayList<>()));
        applyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id picks the screen: 1 opens occupation search, 2 major search,
                // 3 college search and 4 VollenteerTestActivity. Any other id matches no case, so
                // nothing opens. The cast requires the host activity to be a BaseActivity.
                switch (applyItemAdapter.getData().get(position).id) {
                    case 1:
                        ((BaseActivity)getActivity()).openActivity(SearchOccupationActivity.class);
                        break;
                    case 2:
                        ((BaseActivity)getActivity()).openActivity(MajorSearchActivity.class);
                        break;
                    case 3:
                        ((BaseActivity)getActivity()).openActivity(CollegeSearchActivity.class);
                        break;
                    case 4:
                        ((BaseActivity)getActivity()).openActivity(VollenteerTestActivity.class);
                        break;
                }
            }
        });
        // The initial load and pull-to-refresh share getData, so both follow the same success,
        // cache and error handling.
        getData();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        return view;
    }

    private void getData() {
        HashMap<String, String> data = new HashMap<>();
        // The parameters come from LoginUtils.getParams applied to an empty map, and the reply is
        // parsed as a CollegeResponse wrapping the item list.
        OkGo.<CollegeResponse<List<ApplyItemInfo>>>post("http://student2.api.teldato.net/api/college/getAppList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<ApplyItemInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ApplyItemInfo>>> response) {
                        // ButterKnife's unbind nulls the bound fields, so a reply that arrives
                        // after onDestroyView finds swipeLayout null and skips finishing the
                        // refresh.
                        if (null != swipeLayout)
                            swipeLayout.finishRefresh();
                        List<ApplyItemInfo> applyItemInfos = response.body().data;
                        // A null or empty list leaves the rows already shown in place, so a blank
                        // reply does not wipe the list.
                        if (null != applyItemInfos && applyItemInfos.size() > 0) {
                            applyItemAdapter.setNewData(applyItemInfos);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<CollegeResponse<List<ApplyItemInfo>>> response) {
                        // Only the first cached response is passed on to onSuccess. Later cache
                        // deliveries still end the refresh and may show the offline toast, but
                        // they leave the list untouched.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                        // When the device has no connection, a short toast tells the user that the
                        // list may come from the cache.
                        if (!NetworkUtils.isConnected()) {
                            SystemUtils.showShort("网络无连接，似乎断网了~");
                        }
                        if (null != swipeLayout)
                            swipeLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response response) {
                        if (null != swipeLayout)
                            swipeLayout.finishRefresh();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // On error the rows are cleared and an empty-state view built against
                        // recycle takes their place.
                        applyItemAdapter.setNewData(null);
                        applyItemAdapter.setEmptyView(RecycleUtils.getEmptyView(getActivity(), recycle));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call swipeLayout and recycle are null, which is why the callbacks test
        // swipeLayout for null.
        unbinder.unbind();
    }
}
