/*
 * Shows a paged list of video items for one category, fetched from a remote list endpoint, with
 * pull-to-refresh and scroll-to-end loading. The fragment arguments give the category id, whether
 * to show a result count, and an optional starting title keyword. An event bus message can replace
 * the keyword for later requests. The shared field page decides whether a response replaces or
 * extends the adapter data: it is reset to 1 before the first load and on refresh, and it advances
 * after each non-empty response. Tapping an item opens the video detail screen through the host
 * activity, and onDestroy releases the bus registration, pending requests and view bindings.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.activities.SearchVideoActivity;
import net.teldato.mobile.activities.VideoDetailNewActivity;
import net.teldato.mobile.adapters.ThemeItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import net.teldato.mobile.events.UpdateVideoSearch;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubVideoFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of the next page to request; a value of 1 means the response replaces the adapter's
     * data instead of being appended.
     */
    private int page = 1;
    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountTips;

    /**
     * Category id, sent as category_id with every request.
     */
    private String id;
    /**
     * When true, the count text is shown and all results are asked for in one page.
     */
    private boolean isShowCount;
    /**
     * Optional title filter; it is sent only when non-empty.
     */
    private String keys;
    /**
     * Initial list handed to the adapter; later results reach the adapter through setNewData and
     * addData.
     */
    private List<ThemeCourseItem> themeCourseItems = new ArrayList<>();
    private ThemeItemAdapter themeItemAdapter;
    /**
     * Empty-state view, inflated once in initView and attached whenever a load leaves the list
     * with nothing to show.
     */
    private View noDataView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, because getArguments() is used here without
        // a null check.
        id = getArguments().getString("pass_string");
        isShowCount = getArguments().getBoolean("is_show_count");
        keys = getArguments().getString("PASS_TYPE");
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVideoSearch updateVideoSearch) {
        // Only the stored keyword changes and no request is started, so the new filter takes
        // effect on the next refresh or load-more request.
        keys = updateVideoSearch.getKeys();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        // The returned Unbinder is kept so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvCountTips.setVisibility(isShowCount ? View.VISIBLE : View.GONE);
        themeItemAdapter = new ThemeItemAdapter(R.layout.adapter_theme_list_item, themeCourseItems);
        // The RecyclerView's parent is passed only so the empty view gets matching layout params;
        // it is not attached to that parent here.
        noDataView = getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup)recycle.getParent(), false);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(themeItemAdapter);
        // Registers this fragment as the adapter's load-more listener, so reaching the end of the
        // list calls onLoadMoreRequested.
        themeItemAdapter.setOnLoadMoreListener(this, recycle);
        // Starts from the first page so the first response replaces the adapter's data.
        page = 1;
        getData();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging, so onSuccess replaces the current list instead of
                // appending to it.
                page = 1;
                getData();
            }
        });

        themeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThemeCourseItem themeCourseItem = themeItemAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen reads the older item's upload_id, so one is made with the
                // tapped item's id.
                net.teldato.mobile.beans.ThemeCourseItem video = new net.teldato.mobile.beans.ThemeCourseItem();
                video.upload_id = themeCourseItem.id;
                bundle.putSerializable("pass_object", video);
                // Only these two host types open the detail screen; with any other host the tap
                // does nothing.
                if (getActivity() instanceof MainActivity) {
                    Utils.openActivity(getActivity(), VideoDetailNewActivity.class, bundle);
                } else if (getActivity() instanceof SearchVideoActivity) {
                    ((SearchVideoActivity) getActivity()).openActivity(VideoDetailNewActivity.class, bundle);
                }
            }
        });
    }

    private void getData() {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("category_id", id);
        paramsMap.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(keys)) {
            paramsMap.put("title", keys);
        }
        // The count text shows the size of the latest response, so asking for Integer.MAX_VALUE
        // items lets a single page carry every result. Otherwise pages hold 10 items.
        paramsMap.put("pagesize", isShowCount ? String.valueOf(Integer.MAX_VALUE) : "10");

        // The fragment is used as the request tag so onDestroy can cancel the request, and caching
        // is off so every load hits the server.
        OkGo.<CollegeResponse<List<ThemeCourseItem>>>post("http://video-api.example/Api/aio.AioTopic/videoList")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {

                        // Called first so the refresh indicator stops on every success path.
                        swipeLayout.finishRefresh();
                        List<ThemeCourseItem> themeCourseItems = response.body().data;
                        if (themeCourseItems != null && !themeCourseItems.isEmpty()) {

                            // Counts only this response; for example, a second page of 10 items
                            // shows 10, not 20.
                            tvCountTips.setText(String.format("共%d个结果", themeCourseItems.size()));
                            // For example, the first load runs with page 1 and replaces the data,
                            // page becomes 2, and the next load-more appends.
                            if (page == 1) {
                                themeItemAdapter.setNewData(themeCourseItems);
                            } else {
                                themeItemAdapter.addData(themeCourseItems);
                            }
                            page++;
                            themeItemAdapter.loadMoreComplete();
                        } else if (page == 1 || themeItemAdapter.getData().size() == 0) {
                            themeItemAdapter.setEmptyView(noDataView);
                            themeItemAdapter.setNewData(null);
                        } else {
                            themeItemAdapter.loadMoreComplete();
                            themeItemAdapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // A toast is shown only when the device reports no connection; other
                        // failures go straight to the list handling below.
                        if (!NetworkUtils.isConnected())
                            SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                        // On failure page is left unchanged; an empty adapter gets the empty view,
                        // and otherwise loading is marked finished.
                        if (themeItemAdapter.getData().size() == 0) {
                            themeItemAdapter.setEmptyView(noDataView);
                            themeItemAdapter.setNewData(null);
                        } else {
                            themeItemAdapter.loadMoreComplete();
                            themeItemAdapter.loadMoreEnd(false);
                        }
                        // Stops the refresh indicator whichever branch ran.
                        swipeLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup step undoes one made earlier: the bus registration from onCreate, requests
        // tagged with this fragment, and the bindings from onCreateView.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page value that the last successful response already advanced.
        getData();
    }
}
