/*
 * Lists career tasks page by page, filtered by the status taken from the "pass_string" argument,
 * and routes a tapped task to one of four screens depending on that status and on whether the task
 * has an evaluate_id. Each request sends both a page number and a homework_id cursor, which holds
 * the id of the last row received; the success handler appends rows and advances both. The first
 * request runs through loadData once the view is prepared and visible, and later ones run through
 * load-more. A SubmitTaskSuccess event on EventBus resets page and cursor and reloads from the
 * top; the fragment registers with EventBus in onActivityCreated and unregisters in onDestroyView.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CarrerTaskAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CarrerTaskItem;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.CourseExamResultActivity;
import net.teldato.mobile.ui.main.activities.TaskContentActivity;
import net.teldato.mobile.ui.main.activities.TaskContentExamMineActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrerTaskFragment extends BaseFragment {

    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    private RecyclerView recyleCourse;
    private CarrerTaskAdapter  courseVideoAdapter;
    private int page = 1;
    /**
     * Id of the last loaded row, sent as "homework_id"; it is "0" before any row loads and after a
     * reset.
     */
    private String homework_id = "0";
    private String type = "1"; //1是已完成，2是未完成

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, type keeps its default of "1"; with arguments, the "pass_string"
        // value replaces it.
        if (getArguments() != null) {
            type = getArguments().getString("pass_string");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyleCourse = getView(R.id.id_stickynavlayout_innerscrollview);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        courseVideoAdapter = new CarrerTaskAdapter(R.layout.adapter_carrer_task,new ArrayList<CarrerTaskItem>());
        recyleCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyleCourse.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(getContext()));
        courseVideoAdapter.setLoadMoreView(new RecycleLoadMore());
        recyleCourse.setAdapter(courseVideoAdapter);
        courseVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only statuses "1" and "2" lead anywhere; any other type makes the tap do
                // nothing.
                if(type.equals("1")){
                    // Positions at or beyond the data size are ignored.
                    if(courseVideoAdapter.getData().size()-1<position){
                        return;
                    }
                    // An evaluate_id of 0 marks a task with no evaluation, so only its id is
                    // passed on to the task view screen; any other value builds a result object
                    // for the result screen.
                    if(courseVideoAdapter.getData().get(position).evaluate_id==0){
                        Bundle bundle=new Bundle();
                        InteractTaskList.InteractTastItem interactTastItem=new InteractTaskList.InteractTastItem();
                        interactTastItem.id=courseVideoAdapter.getData().get(position).id;
                        bundle.putSerializable("pass_object",interactTastItem);
                        Utils.openActivity(getActivity(),TaskContentExamMineActivity.class,bundle);
                    }else {
                        CourseExamResult courseExamResult = new CourseExamResult();
                        courseExamResult.type = courseVideoAdapter.getData().get(position).type;
                        courseExamResult.msg = courseVideoAdapter.getData().get(position).title;
                        courseExamResult.isTaskLiangbiao = true;
                        courseExamResult.isFinish = true;
                        courseExamResult.title = courseVideoAdapter.getData().get(position).title;
                        courseExamResult.cover = courseVideoAdapter.getData().get(position).cover;
                        courseExamResult.uploadId = String.valueOf(courseVideoAdapter.getData().get(position).evaluate_id);
                        // result_id must hold a decimal integer string, or Integer.parseInt throws
                        // NumberFormatException here.
                        courseExamResult.data = Integer.parseInt(courseVideoAdapter.getData().get(position).result_id);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", courseExamResult);
                        Utils.openActivity(getActivity(), CourseExamResultActivity.class, bundle);
                    }
                }else if(type.equals("2")){
                    if(courseVideoAdapter.getData().size()-1<position){
                        return;
                    }
                    // Unfinished tasks split the same way: a task with no evaluation opens the
                    // task content screen, and any other task opens the exam screen with the
                    // evaluation id as upload_id and the task id under "pass_string".
                    if(courseVideoAdapter.getData().get(position).evaluate_id==0){
                        Bundle bundle=new Bundle();
                        InteractTaskList.InteractTastItem interactTastItem=new InteractTaskList.InteractTastItem();
                        interactTastItem.id=courseVideoAdapter.getData().get(position).id;
                        bundle.putSerializable("pass_object",interactTastItem);
                        Utils.openActivity(getActivity(),TaskContentActivity.class,bundle);
                    }else {
                        ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                        themeCourseItem.title = courseVideoAdapter.getData().get(position).title;
                        themeCourseItem.isTaskLiangbiao = true;
                        themeCourseItem.upload_id = String.valueOf(courseVideoAdapter.getData().get(position).evaluate_id);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", themeCourseItem);
                        bundle.putString("pass_string", courseVideoAdapter.getData().get(position).id);
                        Utils.openActivity(getActivity(), CourseExamActivity.class, bundle);
                    }
                }
            }
        });
        // Set after the click listener is attached and before loadData, so the first request can
        // start right away if the fragment is visible; load-more is attached after that.
        mIsPrepared = true;
        loadData();
        courseVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCarrerTask();
            }
        },recyleCourse);
    }

    @Override
    protected void loadData() {
        // Runs the first fetch only when the views are ready, the inherited mIsVisible flag is set
        // and no response or error has come back yet.
        if (!mIsPrepared || !mIsVisible) {
            return;
        }
        if(mIsFirst){
           getCarrerTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if(event instanceof SubmitTaskSuccess){
            page = 1;
            homework_id = "0";
            getCarrerTask();
        }
    }

    public void getCarrerTask(){
        // Page 1 empties the list and tells the adapter, so no stale rows stay drawn until the
        // response updates it.
        if(page==1){
            courseVideoAdapter.getData().clear();
            courseVideoAdapter.notifyDataSetChanged();
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("pagesize",String.valueOf(15));
        params.put("status",type);
        params.put("homework_id",homework_id);
        OkGo.<CollegeResponse<List<CarrerTaskItem>>>post(Constants.Net.CAREER_GETHOMEWORKLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CarrerTaskItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CarrerTaskItem>>> response) {
                        List<CarrerTaskItem> carrerTaskItems = response.body().data;
                        mIsFirst = false;
                        if(carrerTaskItems==null||carrerTaskItems.size()<=0){
                            hasShowRecycleData();
                        }else {
                            // Rows are always appended; because page 1 was emptied before the
                            // request, the first page in effect replaces the list.
                            courseVideoAdapter.addData(carrerTaskItems);
                            // The cursor becomes the id of the last row now in the adapter; after
                            // a first page of 15 rows, for example, it is the 15th row's id.
                            homework_id = courseVideoAdapter.getData().get(courseVideoAdapter.getData().size()-1).id;
                            // Exactly 15 rows means more may follow, so page advances; fewer rows
                            // end load-more and leave page as it is. For example, 15 rows and then
                            // 4 rows give page 2, after which paging stops at 19 rows.
                            if(carrerTaskItems.size() == 15){
                                page++;
                                courseVideoAdapter.loadMoreComplete();
                            }else {
                                courseVideoAdapter.loadMoreComplete();
                                courseVideoAdapter.loadMoreEnd(false);
                            }
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<CarrerTaskItem>>> response) {
                        // An error takes the same path as an empty page and clears mIsFirst, so
                        // loadData will not retry.
                        showContentView();
                        hasShowRecycleData();
                        mIsFirst = false;
                    }
                });
    }

    /**
     * Handles an empty or failed page. On page 1 the data is cleared without notifying the
     * adapter, and then load-more is completed. If rows remain, as when a later page comes back
     * empty, load-more ends; otherwise the empty view is set when one is available, and
     * setNewData(null) resets the list.
     */
    private void hasShowRecycleData(){
        if(page==1){
            courseVideoAdapter.getData().clear();
        }
        courseVideoAdapter.loadMoreComplete();
        showContentView();
        if(courseVideoAdapter.getData()!=null&&courseVideoAdapter.getData().size()>0){
            courseVideoAdapter.loadMoreEnd(false);
        }else{
            if(RecycleViewUtils.getEmptyView(getActivity(),recyleCourse)!=null) {
                courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyleCourse));
            }
            courseVideoAdapter.setNewData(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown to match the registration in onActivityCreated;
        // onMessageEvent no longer runs after this point.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycle;
    }
}
