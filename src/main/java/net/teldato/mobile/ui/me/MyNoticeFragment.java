/*
 * Lists the user's notice categories fetched from the server and sends a tap on each one to that
 * category's own screen. After onActivityCreated builds the RecyclerView and its click handler,
 * loadData lets getNoticeList run only when three flags allow it. The response has each item's
 * isNewFlag set from a per-category boolean in SPUtils. A tap writes false to that category's
 * preference (for some categories only when Utils.checkAppPermissionById passes), opens the
 * matching activity, posts a FlushNoticeMsgEvent and clears the row's flag in memory. The
 * preference keys are state shared between the loader, which reads them, and the click handler,
 * which writes false into them.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.adapters.NoticeItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.NoticeInfo;
import net.teldato.mobile.events.FlushNoticeMsgEvent;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class MyNoticeFragment extends BaseFragment {
    /**
     * Set to true once the views exist in onActivityCreated; loadData will not fetch before that,
     * because the callbacks write into adapter and noDataView.
     */
    private boolean mIsPrepared;
    /**
     * Third gate checked by loadData; while it stays true, each call made while prepared and
     * visible starts a new request.
     */
    private boolean mIsFirst = true;
    private RecyclerView recyclerView;
    private NoticeItemAdapter adapter;
    /**
     * One empty view, attached to the adapter whenever the server returns no items or the request
     * fails.
     */
    private View noDataView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsPrepared = true;
        recyclerView = getView(R.id.recyle_view);
        // The adapter starts with an empty list so the RecyclerView can be bound before any data
        // arrives; getNoticeList later replaces that list with setNewData.
        adapter = new NoticeItemAdapter(net.teldato.mobile.R.layout.adapter_notice_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        // Built once here against recyclerView and reused by both the empty-result branch and
        // onError.
        noDataView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        // The handler reads the pushID of the tapped item from the adapter's current data. Each
        // case writes false to its category's "new" preference and opens that category's screen.
        // Example: an item with pushID 8, with permission 14 granted, writes false to
        // NOTICE_CHOOSE_COURSE and starts ChooseCourseLessonActivity, the same target as 7 and 9.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (adapter.getData().get(position).pushID) {
                    case 6://荣誉提醒
                        SPUtils.getInstance().put(Constants.NOTICE_HORNOR_NOTICE, false);
                        ActivityUtils.startActivity(MyNoticeSchoolHornorActivity.class);
                        break;
                    case 4://校园通知
                        SPUtils.getInstance().put(Constants.NOTICE_SCHOOL_NOTICE, false);
                        ActivityUtils.startActivity(MyNoticeSchoolMsgActivity.class);
                        break;
                    case 5://公开课回复
                        SPUtils.getInstance().put(Constants.NOTICE_REPLY, false);
                        ActivityUtils.startActivity(MyNoticeCommendActivity.class);
                        break;
                    case 14://提问回答释疑
                        SPUtils.getInstance().put(Constants.NOTICE_ASK, false);
                        ActivityUtils.startActivity(AskNoticeActivity.class);
                        break;
                    // Cases 3, 1, 2, 7 to 9 and 17 are checked with permission ids 3, 5, 4, 14 and
                    // 8. When the check fails nothing is written or opened, so the preference
                    // keeps its value and the next load can mark the item new again.
                    case 3://新作业
                        if(Utils.checkAppPermissionById(3)){
                            SPUtils.getInstance().put(Constants.NOTICE_NEW_TASK, false);
                            ActivityUtils.startActivity(MyNoticeTaskListActivity.class);
                        }

                        break;
                    case 1://提问回答释疑
                        if(Utils.checkAppPermissionById(5)){
                            SPUtils.getInstance().put(Constants.NOTICE_TEACH_ANSWER, false);
                            ActivityUtils.startActivity(MyNoticeTeachAnswerActivity.class);
                            break;
                        }
                        break;
                    case 2://开课提醒
                        if(Utils.checkAppPermissionById(4))   {
                            SPUtils.getInstance().put(Constants.NOTICE_OPEN_CLASS, false);
                            ActivityUtils.startActivity(NoticeOpenClasseActivity.class);

                            break;
                        }
                        break;
                    case 7://选课提醒
                    case 8://选课提醒
                    case 9://选课提醒
                        if(Utils.checkAppPermissionById(14)) {
                            SPUtils.getInstance().put(Constants.NOTICE_CHOOSE_COURSE, false);
                            ActivityUtils.startActivity(ChooseCourseLessonActivity.class);
                        }
                        break;
                    case 13://统招提醒
                        SPUtils.getInstance().put(Constants.NOTICE_EDUCATION, false);
                        ActivityUtils.startActivity(EducationNoticeActivity.class);
                        break;
                    case 18://我的通知
                        SPUtils.getInstance().put(Constants.NOTICE_ABOUT_ME, false);
                        ActivityUtils.startActivity(NoticeAboutMeActivity.class);
                        break;
                    case 17://活动通知
                        if(Utils.checkAppPermissionById(8)){
                            SPUtils.getInstance().put(Constants.NOTICE_ACTIVITY, false);
                            ActivityUtils.startActivity(MyNoticeActivitieListActivity.class);
                        }
                        break;


                }
                // Runs after the switch on every tap, including unmatched pushIDs and failed
                // permission checks. The event is posted and the row loses its badge in memory
                // even when no screen was opened.
                EventBus.getDefault().post(new FlushNoticeMsgEvent());
                adapter.getData().get(position).isNewFlag = false;
                // Redraws the whole list so the cleared isNewFlag shows at once without a refetch.
                adapter.notifyDataSetChanged();
            }
        });
        // First fetch attempt; it only goes through if the gates in loadData also pass, including
        // the inherited mIsVisible flag.
        loadData();
    }

    @Override
    public int setContent() {
        return net.teldato.mobile.R.layout.activity_my_notice;
    }

    @Override
    protected void loadData() {
        // All three must hold: views prepared, fragment visible (mIsVisible comes from
        // BaseFragment) and mIsFirst still true. Otherwise the call returns without doing
        // anything, so extra calls from lifecycle hooks have no effect.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        } else {
            getNoticeList();
        }
    }

    /**
     * Posts the app's version name, wrapped by LoginUtils.getParams, to the notice list endpoint
     * with caching off, so every call goes to the network.
     */
    private void getNoticeList() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("version", AppUtils.getAppVersionName());
        OkGo.<CollegeResponse<List<NoticeInfo>>>post(Constants.Net.PUSHLIST_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<NoticeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<NoticeInfo>>> response) {
                        showContentView();
                        List<NoticeInfo> datas = response.body().data;
                        // A null list and an empty list both take the else branch and show
                        // noDataView.
                        if(datas!=null&&datas.size()>0){
                            for(NoticeInfo data:datas){
                                // Each pushID maps to one preference key, and 7, 8 and 9 share
                                // NOTICE_CHOOSE_COURSE. These checks only ever set isNewFlag to
                                // true, never to false. If a key is false or missing, or the
                                // pushID is not listed (for example 10), the item keeps the
                                // isNewFlag it arrived with.
                                if(data.pushID == 1 && SPUtils.getInstance().getBoolean(Constants.NOTICE_TEACH_ANSWER)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 2 && SPUtils.getInstance().getBoolean(Constants.NOTICE_OPEN_CLASS)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 3 && SPUtils.getInstance().getBoolean(Constants.NOTICE_NEW_TASK)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 4 && SPUtils.getInstance().getBoolean(Constants.NOTICE_SCHOOL_NOTICE)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 5 && SPUtils.getInstance().getBoolean(Constants.NOTICE_REPLY)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 6 && SPUtils.getInstance().getBoolean(Constants.NOTICE_HORNOR_NOTICE)){
                                    data.isNewFlag = true;
                                }
                                if((data.pushID == 7 || data.pushID == 8|| data.pushID == 9) && SPUtils.getInstance().getBoolean(Constants.NOTICE_CHOOSE_COURSE)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 13 && SPUtils.getInstance().getBoolean(Constants.NOTICE_EDUCATION)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 14 && SPUtils.getInstance().getBoolean(Constants.NOTICE_ASK)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 17 && SPUtils.getInstance().getBoolean(Constants.NOTICE_ACTIVITY)){
                                    data.isNewFlag = true;
                                }
                                if(data.pushID == 18 && SPUtils.getInstance().getBoolean(Constants.NOTICE_ABOUT_ME)){
                                    data.isNewFlag = true;
                                }

                            }
                            // The marked list becomes the adapter's data, which the click handler
                            // indexes by position.
                            adapter.setNewData(datas);
                        }else{
                            // Passing null clears the rows so that the empty view set next can
                            // appear.
                            adapter.setNewData(null);
                            adapter.setEmptyView(noDataView);
                        }
                        // The list has no paging; loadMoreComplete followed by loadMoreEnd closes
                        // any load-more state so the adapter does not ask for another page.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();

                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // Checks for null in case the callback arrives when no adapter was
                        // created. On failure the list is reset to the empty view, and the message
                        // from LoginUtils.toastInfo is then shown as a short toast.
                        if(adapter != null){
                            adapter.setNewData(null);
                            adapter.setEmptyView(noDataView);
                        }
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
