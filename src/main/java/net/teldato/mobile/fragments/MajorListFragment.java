/*
 * Shows a two-level list of majors in an expandable list, loaded from a remote endpoint for either
 * education type "B" or "C" depending on the "is_bk" argument. Pull-to-refresh runs the same
 * request again. Tapping a group keeps at most one group open and scrolls it near the top. The
 * host activity must be a MajorSearchActivity, whose progress HUD is shown before the first
 * request and dismissed by either callback. An empty result or an error hides the list and shows
 * the no-data panel.
 */
package net.teldato.mobile.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import net.teldato.mobile.adapters.SpecialtyExpandAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.MajorLevelInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class MajorListFragment extends LazyFragment {

    private boolean isBk;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    Unbinder unbinder;
    private SpecialtyExpandAdapter adapter;
    /**
     * Index of the group opened by the last group tap, or -1 when none is open; the group click
     * handler uses it to decide whether to expand, collapse or switch.
     */
    private int sign = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and should carry "is_bk"; getBoolean returns false when
        // the key is missing, which selects type "C".
        isBk = getArguments().getBoolean("is_bk");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_expandlist);
        ButterKnife.bind(this, getContentView());
        ((MajorSearchActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        // The adapter is created before the request starts so the callbacks always have it, but it
        // is attached to the list only once data arrives.
        adapter = new SpecialtyExpandAdapter(getContext());
        getMajorList();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMajorList();
            }
        });
        rlNoData.setVisibility(View.GONE);
        // Passing null removes the default expand arrow drawn beside each group.
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, final int childPosition, long id) {
                adapter.openChild(groupPosition, childPosition);
                return false;
            }
        });
        // setOnGroupExpandListener 展开事件
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {
                // Expanding one group collapses every other group and calls closeChildAll on the
                // one just expanded, so only one group is open even if it was expanded another
                // way.
                int count = adapter.getGroupCount();

                // 仅仅展开我们点击的那一项,其他的项仍然闭合.
                for (int j = 0; j < count; j++) {
                    if (i != j) {
                        listView.collapseGroup(j);
                    } else {
                        adapter.closeChildAll(j);
                    }
                }
            }

        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(
                    final ExpandableListView adapterView, final View view6,
                    final int i, final long l) {
                final View vi = listView.getChildAt(0);

                final int sc = i;
                // Example: with sign -1, tapping group 2 opens it and sets sign to 2. Tapping 2
                // again closes it and resets sign to -1. Tapping 4 while 2 is open closes 2, opens
                // 4 and sets sign to 4.
                if (sign == -1) {
                    // 展开被选的group
                    listView.expandGroup(i);
                    // 设置被选中的group置于顶端
                    scroll(listView, sc, vi);
                    sign = i;
                } else if (sign == i) {
                    listView.collapseGroup(sign);
                    sign = -1;
                } else {
                    // 关闭之前展开的
                    listView.collapseGroup(sign);
                    // 展开被选的
                    listView.expandGroup(i);
                    // 设置被选中的group置于顶端
                    scroll(listView, sc, vi);
                    sign = i;
                }
                // Returning true consumes the tap, so the list does not also toggle the group
                // itself on top of the expand or collapse done here.
                return true;
            }
        });
    }

    public void scroll(final ExpandableListView result_list, final int sc,
                       final View vi) {
        // Posting defers the scroll until the current expand or collapse has been handled, so it
        // runs against the updated list.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The three-argument smoothScrollToPositionFromTop with a duration exists only
                // from API 11, so older devices do not scroll.
                if (Build.VERSION.SDK_INT >= 11) {
                    //点击到第几个就滚动到第几，这里就-1，不然在顶端也会有空着
                    result_list.smoothScrollToPositionFromTop(sc - 1, -vi.getHeight(), 300);
                }
            }
        });
    }

    private void getMajorList() {
        HashMap<String, String> data = new HashMap<>();
        // "B" when is_bk is true, otherwise "C"; LoginUtils.getParams builds the final request
        // parameters from this map.
        data.put("educationType", isBk ? "B" : "C");
        OkGo.<CollegeResponse<List<MajorLevelInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/api/College/getLevelMajorList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<MajorLevelInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorLevelInfo>>> response) {
                        // The response can arrive after the fragment has left its activity;
                        // without this check the cast to MajorSearchActivity and the view calls
                        // would run with no activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // Stops the pull-to-refresh indicator. The HUD is dismissed on every
                        // response, although it is only shown once, before the first load.
                        swipeLayout.finishRefresh();
                        ((MajorSearchActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                        List<MajorLevelInfo> majorLevelInfos = response.body().data;
                        if (majorLevelInfos != null && majorLevelInfos.size() > 0) {
                            // Each successful load replaces the adapter data and attaches the
                            // adapter again.
                            adapter.setData(majorLevelInfos);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        if (getActivity() == null) {
                            return;
                        }
                        swipeLayout.finishRefresh();
                        ((MajorSearchActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                        // The user sees a short message built from the failed response, and the
                        // list is swapped for the no-data panel.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        listView.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                });
    }
}
