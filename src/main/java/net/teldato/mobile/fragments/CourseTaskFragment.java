/*
 * Lists interaction tasks page by page and lets the user switch between unfinished and finished
 * tasks through a popup. The fields isFinish and page are the shared state. Every action that
 * changes the filter resets page to 1 and calls getTastList: the tag clicks in onViewClicked, the
 * SubmitTaskSuccess and AcceptTaskSuccess events, and pull-to-refresh. getTastList posts the
 * filter and page, then replaces or appends the adapter rows. Tapping a row opens one of two
 * screens, chosen by the row's content_type.
 */
package net.teldato.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.InteractTaskContentActivity;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.adapters.InteractTastAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.InteractTaskList;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.events.AcceptTaskSuccess;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getTastList reads isFinish and page whenever it builds a request, so both must be set before it
 * is called.
 */
public class CourseTaskFragment extends Fragment {

    @BindView(R.id.tv_tast_selectd)
    TextView tvTastSelectd;
    @BindView(R.id.ll_task_select)
    LinearLayout llTaskSelect;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_tag_un_selectd)
    TextView tvTagUnSelectd;
    @BindView(R.id.tv_tag_selectd)
    TextView tvTagSelectd;
    @BindView(R.id.ll_top_pop)
    LinearLayout llTopPop;

    /**
     * false asks the server for type "1" and true asks for type "2"; the label and the tag colours
     * are set to match it.
     */
    private boolean isFinish = false;
    private InteractTastAdapter interactTastAdapter;
    /**
     * The 1-based number of the next page to request. It goes up only after a non-empty successful
     * response, so a page that fails or comes back empty is asked for again under the same number.
     */
    private int page = 1;
    /**
     * Built against recycle in onCreateView, so it can only exist after ButterKnife.bind has run;
     * it is shown whenever a response leaves the adapter with no rows.
     */
    private View noData;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interact_tast, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        noData = RecycleUtils.getEmptyView(getActivity(), recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(getActivity()));
        // The adapter starts with an empty list, and getTastList clears that list in place when
        // page is 1.
        interactTastAdapter = new InteractTastAdapter(R.layout.adapter_interact_task_item, new ArrayList<>());
        recycle.setAdapter(interactTastAdapter);
        // isFinish starts false, so the label first shows the unfinished-task text.
        tvTastSelectd.setText(isFinish ? getString(R.string.have_finish_tasks) : getString(R.string.un_finish_tasks));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to the first page makes the response replace the current rows instead
                // of being appended to them.
                page = 1;
                getTastList();
            }
        });
        interactTastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // content_type "2" sends the whole task to the content screen and "1" opens the
                // exam screen; any other value does nothing.
                if (interactTastAdapter.getData().get(position).content_type.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", interactTastAdapter.getData().get(position));
                    Utils.openActivity(getActivity(), InteractTaskContentActivity.class, bundle);
                } else if (interactTastAdapter.getData().get(position).content_type.equals("1")) {
                    // The exam screen gets a ThemeCourseItem whose upload_id holds the task's
                    // evaluate_id, and the task's own id is passed separately under "pass_string".
                    ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                    themeCourseItem.title = interactTastAdapter.getData().get(position).title;
                    themeCourseItem.upload_id = interactTastAdapter.getData().get(position).evaluate_id;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    bundle.putString("pass_string", interactTastAdapter.getData().get(position).id);
                    Utils.openActivity(getActivity(), CourseExamActivity.class, bundle);
                }
            }
        });
        // The first load uses page 1 and the unfinished filter.
        getTastList();
        return view;
    }

    /**
     * Every object posted on the bus arrives here on the main thread, but only two types act.
     * SubmitTaskSuccess switches the list to finished tasks and AcceptTaskSuccess switches it to
     * unfinished ones, with the same steps as the matching tag clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof SubmitTaskSuccess) {
            llTopPop.setVisibility(View.GONE);
            isFinish = true;
            tvTastSelectd.setText(isFinish ? getString(R.string.have_finish_tasks) : getString(R.string.un_finish_tasks));
            page = 1;
            tvTagSelectd.setTextColor(getResources().getColor(R.color.color_blue));
            tvTagUnSelectd.setTextColor(getResources().getColor(R.color.color_info));
            getTastList();
        } else if (object instanceof AcceptTaskSuccess) {
            llTopPop.setVisibility(View.GONE);
            isFinish = false;
            page = 1;
            tvTagSelectd.setTextColor(getResources().getColor(R.color.color_info));
            tvTagUnSelectd.setTextColor(getResources().getColor(R.color.color_blue));
            tvTastSelectd.setText(isFinish ? getString(R.string.have_finish_tasks) : getString(R.string.un_finish_tasks));
            getTastList();
        }
    }

    private void getTastList() {
        // On page 1 the old rows are cleared at once, so rows from the other filter are not on
        // screen while the request runs.
        if (page == 1) {
            interactTastAdapter.getData().clear();
            interactTastAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", isFinish ? "2" : "1");
        hashMap.put("page", String.valueOf(page));
        // Pages are fixed at 10 rows, and the page number is sent with them.
        hashMap.put("pagesize", "10");
        OkGo.<CollegeResponse<InteractTaskList>>post("http://student2.api.edu-portal.example/api/Interaction/homeworkList")
                .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(hashMap)).execute(new NewsCallback<CollegeResponse<InteractTaskList>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<InteractTaskList>> response) {
                // The refresh spinner is stopped first on both the success and the error path,
                // whatever the response holds.
                swipeLayout.finishRefresh();
                List<InteractTaskList.InteractTastItem> interactTastItems = response.body().data.list;
                // A non-empty page 1 replaces all rows and a later page is appended. For example,
                // 10 rows on page 1 become the whole list and page moves to 2.
                if (interactTastItems != null && interactTastItems.size() > 0) {
                    if (page == 1) {
                        interactTastAdapter.setNewData(interactTastItems);
                    } else {
                        interactTastAdapter.addData(interactTastItems);
                    }
                    page++;
                    interactTastAdapter.loadMoreComplete();
                } else {
                    // An empty page with no rows shown brings up noData. If rows are already
                    // shown, the list is marked as having no more pages.
                    if (interactTastAdapter.getData().size() == 0) {
                        interactTastAdapter.setNewData(null);
                        interactTastAdapter.setEmptyView(noData);
                    } else {
                        interactTastAdapter.loadMoreComplete();
                        interactTastAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Response<CollegeResponse<InteractTaskList>> response) {
                swipeLayout.finishRefresh();
                // The toast text comes from LoginUtils.toastInfo and is given the page that
                // failed.
                SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                // An error keeps the rows already loaded and marks the end of the list; with no
                // rows it shows the empty view.
                if (interactTastAdapter.getData().size() > 0) {
                    interactTastAdapter.loadMoreComplete();
                    interactTastAdapter.loadMoreEnd();
                } else {
                    interactTastAdapter.setNewData(null);
                    interactTastAdapter.setEmptyView(noData);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered again in onCreateView when the view is recreated
        EventBus.getDefault().unregister(this);
    }


    /**
     * The two tags each set the filter, reset page, colour the chosen tag blue and the other with
     * the info colour, hide the popup and reload. The selector row only toggles the popup.
     */
    @OnClick({R.id.tv_tag_selectd, R.id.tv_tag_un_selectd, R.id.ll_task_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tag_selectd:
                llTopPop.setVisibility(View.GONE);
                isFinish = true;
                tvTastSelectd.setText(isFinish ? getString(R.string.have_finish_tasks) : getString(R.string.un_finish_tasks));
                page = 1;
                tvTagSelectd.setTextColor(getResources().getColor(R.color.color_blue));
                tvTagUnSelectd.setTextColor(getResources().getColor(R.color.color_info));
                getTastList();
                break;
            case R.id.tv_tag_un_selectd:
                llTopPop.setVisibility(View.GONE);
                isFinish = false;
                page = 1;
                tvTagSelectd.setTextColor(getResources().getColor(R.color.color_info));
                tvTagUnSelectd.setTextColor(getResources().getColor(R.color.color_blue));
                tvTastSelectd.setText(isFinish ? getString(R.string.have_finish_tasks) : getString(R.string.un_finish_tasks));
                getTastList();
                break;
            case R.id.ll_task_select:
                // Shows the popup when it is hidden and hides it when it is visible.
                if (llTopPop.getVisibility() == View.GONE) {
                    llTopPop.setVisibility(View.VISIBLE);
                } else {
                    llTopPop.setVisibility(View.GONE);
                }
                break;
        }
    }
}
