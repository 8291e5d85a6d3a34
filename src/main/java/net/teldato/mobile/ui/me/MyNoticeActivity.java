/*
 * Lists the notice categories returned by the server, marks categories with a pending flag as new,
 * and opens the matching screen when a row is tapped. getNoticeList posts the app version, checks
 * a per-category boolean in SPUtils for each returned NoticeInfo and sets isNewFlag, appends a
 * local private-message row, and hands the list to the adapter. The click handler reverses this:
 * it writes false to that category's SPUtils key, starts its screen, posts a FlushNoticeMsgEvent
 * and clears the row's flag in memory. The SPUtils keys are the state these two paths share; this
 * class only ever writes false to them.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.NoticeInfo;
import net.teldato.mobile.events.FlushNoticeMsgEvent;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的通知列表
 */

public class MyNoticeActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Holds the NoticeInfo rows; it starts empty and is replaced by each successful fetch.
     */
    private NoticeItemAdapter adapter;
    /**
     * Empty-state view shown when the fetch fails or returns no categories.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        // The view id comes from the image picker library's generated R class rather than the
        // app's own.
        recyclerView = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        setTitle("通知");
        adapter = new NoticeItemAdapter(R.layout.adapter_notice_item, new ArrayList<NoticeInfo>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        noDataView = RecycleViewUtils.getEmptyView(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // pushID selects both the destination screen and the SPUtils key to clear. A
                // pushID with no case, for example 10 or 15, falls to default and opens nothing,
                // yet it still gets the event and the flag reset below.
                int pushID = MyNoticeActivity.this.adapter.getData().get(position).pushID;
                switch (pushID) {
                    case 1:
                        // 教学答疑
                        SPUtils.getInstance().put(Constants.NOTICE_TEACH_ANSWER, false);
                        ActivityUtils.startActivity(MyNoticeTeachAnswerActivity.class);
                        break;
                    case 2:
                        // 开课通知
                        SPUtils.getInstance().put(Constants.NOTICE_OPEN_CLASS, false);
                        ActivityUtils.startActivity(NoticeOpenClasseActivity.class);
                        break;
                    case 3:
                        // 新的作业/考试  新任务
                        SPUtils.getInstance().put(Constants.NOTICE_NEW_TASK, false);
                        ActivityUtils.startActivity(MyNoticeTaskListActivity.class);
                        break;
                    case 4:
                        // 学校通知
                        SPUtils.getInstance().put(Constants.NOTICE_SCHOOL_NOTICE, false);
                        ActivityUtils.startActivity(MyNoticeSchoolMsgActivity.class);
                        break;
                    case 5:
                        // 回复我的
                        SPUtils.getInstance().put(Constants.NOTICE_REPLY, false);
                        ActivityUtils.startActivity(MyNoticeCommendActivity.class);
                        break;
                    case 6:
                        // 荣誉通知
                        SPUtils.getInstance().put(Constants.NOTICE_HORNOR_NOTICE, false);
                        ActivityUtils.startActivity(MyNoticeSchoolHornorActivity.class);
                        break;
                    // Three pushIDs share one key and one screen, so opening any of them clears
                    // the badge for all three on the next fetch.
                    case 7:
                    case 8:
                    case 9:
                        // 选课通知
                        SPUtils.getInstance().put(Constants.NOTICE_CHOOSE_COURSE, false);
                        ActivityUtils.startActivity(ChooseCourseLessonActivity.class);
                        break;
                    case 13:
                        // 教务
                        SPUtils.getInstance().put(Constants.NOTICE_EDUCATION, false);
                        ActivityUtils.startActivity(EducationNoticeActivity.class);
                        break;
                    case 14:
                        // 问询通知
                        SPUtils.getInstance().put(Constants.NOTICE_ASK, false);
                        ActivityUtils.startActivity(AskNoticeActivity.class);
                        break;
                    case 17:
                        // 活动通知
                        SPUtils.getInstance().put(Constants.NOTICE_ACTIVITY, false);
                        ActivityUtils.startActivity(MyNoticeActivitieListActivity.class);
                        break;
                    case 18:
                        // 有关我的
                        SPUtils.getInstance().put(Constants.NOTICE_ABOUT_ME, false);
                        ActivityUtils.startActivity(NoticeAboutMeActivity.class);
                        break;
                    // This row is created locally in getNoticeList and has no SPUtils key, so this
                    // class never marks it new; tapping it only opens ConversationActivity.
                    case 100:
                        // 我的私信
                        ActivityUtils.startActivity(ConversationActivity.class);
                        break;
                    default:
                        break;
                }
                // Posted on every tap, including unmatched pushIDs, so any EventBus subscriber to
                // FlushNoticeMsgEvent hears about each one.
                EventBus.getDefault().post(new FlushNoticeMsgEvent());
                // Clearing the in-memory flag and calling notifyDataSetChanged updates the badge
                // at once without a refetch; the whole list is redrawn, not just the tapped row.
                MyNoticeActivity.this.adapter.getData().get(position).isNewFlag = false;
                MyNoticeActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // The fetch runs only after the adapter, the empty view and the click listener are in
        // place.
        getNoticeList();
    }

    private void getNoticeList() {
        HashMap<String, String> map = new HashMap<>();
        // The app version name is sent as "version", and the map then passes through
        // LoginUtils.getParams before posting.
        map.put("version", AppUtils.getAppVersionName());
        OkGo.<CollegeResponse<List<NoticeInfo>>>post(Constants.Net.PUSHLIST_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<NoticeInfo>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<NoticeInfo>>> response) {
                        // showContentView runs before the list is filled; onError does the same.
                        showContentView();
                        List<NoticeInfo> noticeInfo = response.body().data;
                        if (noticeInfo!=null && noticeInfo.size()>0){

                            // At most one check below can pass for a given row, and it only ever
                            // sets isNewFlag to true. For example, pushID 4 with
                            // NOTICE_SCHOOL_NOTICE stored as true is marked new. If that key was
                            // never written, SPUtils getBoolean returns false and the row keeps
                            // whatever flag it arrived with.
                            for (NoticeInfo noticeInfo1 : noticeInfo) {
                                int pushID = noticeInfo1.pushID;
                                if (pushID == 1 && SPUtils.getInstance().getBoolean(Constants.NOTICE_TEACH_ANSWER)) {
                                    // 教学答疑
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 2 && SPUtils.getInstance().getBoolean(Constants.NOTICE_OPEN_CLASS)) {
                                    // 开课通知
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 3 && SPUtils.getInstance().getBoolean(Constants.NOTICE_NEW_TASK)) {
                                    // 新任务
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 4 && SPUtils.getInstance().getBoolean(Constants.NOTICE_SCHOOL_NOTICE)) {
                                    // 学校通知
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 5 && SPUtils.getInstance().getBoolean(Constants.NOTICE_REPLY)) {
                                    // 回复我的
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 6 && SPUtils.getInstance().getBoolean(Constants.NOTICE_HORNOR_NOTICE)) {
                                    // 荣誉通知
                                    noticeInfo1.isNewFlag = true;
                                }

                                // pushIDs 7, 8 and 9 all read the same key, matching the shared
                                // case in the click handler.
                                if ((pushID == 7 || pushID == 8 || pushID == 9) && SPUtils.getInstance().getBoolean(Constants.NOTICE_CHOOSE_COURSE)) {
                                    // 选课通知
                                    noticeInfo1.isNewFlag = true;
                                }


                                if (pushID == 13 && SPUtils.getInstance().getBoolean(Constants.NOTICE_EDUCATION)) {
                                    // 教务通知
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 14 && SPUtils.getInstance().getBoolean(Constants.NOTICE_ASK)) {
                                    // 问询消息
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 17 && SPUtils.getInstance().getBoolean(Constants.NOTICE_ACTIVITY)) {
                                    // 活动通知
                                    noticeInfo1.isNewFlag = true;
                                }
                                if (pushID == 18 && SPUtils.getInstance().getBoolean(Constants.NOTICE_ABOUT_ME)) {
                                    // 有关我的
                                    noticeInfo1.isNewFlag = true;
                                }
                            }
                            // messageTip is the private-message row (pushID 100), added after
                            // the server's kinds.
                            NoticeInfo messageTip = new NoticeInfo();
                            // pushID 100 matches the case 100 branch of the click handler, so this
                            // row opens the conversation screen; its name is fixed in code rather
                            // than sent by the server.
                            messageTip.pushID = 100;
                            messageTip.pushName = "我的私信";
                            // Appended after the server's rows, so it is always the last row. It
                            // is added only when the server returned at least one category, so an
                            // empty response shows noDataView without a private-message row.
                            noticeInfo.add(messageTip);
                            adapter.setNewData(noticeInfo);

                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(noDataView);
                        }
                        // Load-more is closed at once because all categories arrive in a single
                        // response.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // On failure the list is cleared to the empty view, and the toast text
                        // comes from LoginUtils.toastInfo.
                        if (adapter != null) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(noDataView);
                        }
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
