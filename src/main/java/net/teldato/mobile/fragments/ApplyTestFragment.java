/*
 * Lists test items from a server in a pull-to-refresh list and opens CourseExamActivity for the
 * tapped item. onCreateView builds the adapter, prepares a reusable empty-state view, sends the
 * first request and then shows a loading indicator on the host activity. Both request callbacks
 * dismiss that indicator. Each reply replaces the whole list with caching off and marks load-more
 * as ended, so only a single page is ever shown. The host activity must be a BaseActivity, because
 * its mSVProgressHUD and openActivity are used directly.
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
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.adapters.TestItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.TestListItemInfo;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class ApplyTestFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    private TestItemAdapter themeItemAdapter;
    /**
     * Inflated once and shared by the success and error paths as the adapter's empty view.
     */
    private View noDateView;


    /**
     * Starts empty and is only handed to the adapter at construction. The callback declares a
     * local list with the same name, which shadows this field there.
     */
    private List<TestListItemInfo> TestListItemInfos = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_sub_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        themeItemAdapter = new TestItemAdapter(R.layout.adapter_theme_list_item, TestListItemInfos);
        // The view is inflated with recycle's parent supplying layout parameters but is not
        // attached (false), and the adapter shows it only through setEmptyView.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment itself is the load-more listener. It is registered before the adapter is
        // attached to recycle.
        themeItemAdapter.setOnLoadMoreListener(this);

        recycle.setAdapter(themeItemAdapter);

        // The request starts before the indicator is shown. OkGo delivers callbacks on the main
        // thread, so the dismiss in a callback runs after this method returns.
        getThemeList();

        ((BaseActivity)getActivity()).mSVProgressHUD.showWithRecycleLoading("");
        themeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row becomes a ThemeCourseItem: its type_id is stored as upload_id and
                // its title is copied. The item is passed as a Serializable under "pass_object".
                ThemeCourseItem item = new ThemeCourseItem();
                item.upload_id = themeItemAdapter.getData().get(position).type_id;
                item.title = themeItemAdapter.getData().get(position).title;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", item);
                ((BaseActivity)getActivity()).openActivity(CourseExamActivity.class, bundle);
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getThemeList();
            }
        });
        return view;
    }

    private void getThemeList() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "1");
        OkGo.<CollegeResponse<List<TestListItemInfo>>>post("http://evaluate2.api.teldato.net/api/Question/getList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<TestListItemInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<TestListItemInfo>>> response) {
                        // If the view was destroyed (unbind nulled swipeLayout) or the fragment
                        // has been detached, the reply is dropped without touching any view.
                        if (swipeLayout == null || getActivity() == null) {
                            return;
                        }
                        swipeLayout.finishRefresh();
                        ((BaseActivity)getActivity()).mSVProgressHUD.dismiss();
                        List<TestListItemInfo> TestListItemInfos = response.body().data;
                        // A non-empty list replaces the rows. A null or empty list installs the
                        // empty view and clears the adapter, so stale rows never remain after a
                        // blank reply.
                        if (null != TestListItemInfos && !TestListItemInfos.isEmpty()) {
                            themeItemAdapter.setNewData(TestListItemInfos);
                        } else {
                            themeItemAdapter.setEmptyView(noDateView);
                            themeItemAdapter.setNewData(null);
                        }
                        // Load-more is completed and then ended. Passing false keeps the
                        // end-of-list footer rather than hiding it.
                        themeItemAdapter.loadMoreComplete();
                        themeItemAdapter.loadMoreEnd(false);
                    }

                    @Override
                    public void onError(Response response) {
                        // On error the user sees a toast, the list is cleared behind the empty
                        // view, the indicator is dismissed and the refresh animation stops.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        themeItemAdapter.setEmptyView(noDateView);
                        ((BaseActivity)getActivity()).mSVProgressHUD.dismiss();
                        themeItemAdapter.setNewData(null);
                        swipeLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the success callback's swipeLayout check relies
        // on.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
