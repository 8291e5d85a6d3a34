/*
 * Shows the signed-in user's homework notifications fetched from the server, and opens a detail
 * screen chosen by each item's type when it is tapped. onCreate builds the list, adapter and empty
 * view, starts the first load through getTaskList, then attaches a click listener that reads the
 * adapter's current data at tap time. The activity is registered on the default EventBus from
 * onCreate until onDestroy, and a posted SubmitTaskSuccess triggers a full reload. An empty
 * response and a failed request both clear the list and show the same empty view.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeTaskAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.CourseExamResultActivity;
import net.teldato.mobile.ui.main.activities.TaskContentActivity;
import net.teldato.mobile.ui.main.activities.TaskContentExamMineActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNoticeTaskListActivity extends BaseActivity {
    private RecyclerView recycle;
    /**
     * Holds the rows on screen; getTaskList replaces its whole data set, so the position passed to
     * the click listener always indexes the most recently loaded list.
     */
    private NoticeTaskAdapter interactTastAdapter;
    /**
     * Created once in onCreate and reused as the adapter's empty view after every empty or failed
     * load.
     */
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_task_list);
        // The id comes from the image picker library's R class, so the layout must contain a view
        // declared with that id.
        recycle = (RecyclerView) this.getView(com.lzy.imagepicker.R.id.recyle_view);
        // Registration is undone in onDestroy; until then the default bus keeps a reference to
        // this activity.
        EventBus.getDefault().register(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        interactTastAdapter = new NoticeTaskAdapter(R.layout.adapter_notice_commend_item, new ArrayList<>());
        recycle.setAdapter(interactTastAdapter);
        // The tips text inside this view is overwritten just below, so only the message, not the
        // layout, is specific to this screen.
        this.noData = RecycleViewUtils.getEmptyView(this, recycle);
        TextView textView = noData.findViewById(R.id.tv_error_tips);
        textView.setText("小π提醒：还没有收到作业的消息哟~~");
        setTitle("作业提醒");
        getTaskList();
        interactTastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "2" routes on complete_type: "1" opens TaskContentExamMineActivity, "0"
                // opens TaskContentActivity, and an empty or any other value does nothing. For
                // example, content_type "2" with complete_type "0" takes the second path.
                if (interactTastAdapter.getData().get(position).content_type.equals("2")) {
                    if (!TextUtils.isEmpty(interactTastAdapter.getData().get(position).complete_type)) {
                        if (interactTastAdapter.getData().get(position).complete_type.equals("1")) {
                            Bundle bundle = new Bundle();
                            // Only the id is copied into a new item; the target screen receives it
                            // under the "pass_object" key.
                            InteractTaskList.InteractTastItem interactTastItem = new InteractTaskList.InteractTastItem();
                            interactTastItem.id = interactTastAdapter.getData().get(position).id;
                            bundle.putSerializable("pass_object", interactTastItem);
                            Utils.openActivity(MyNoticeTaskListActivity.this, TaskContentExamMineActivity.class, bundle);
                        } else if (interactTastAdapter.getData().get(position).complete_type.equals("0")) {
                            Bundle bundle = new Bundle();
                            InteractTaskList.InteractTastItem interactTastItem = new InteractTaskList.InteractTastItem();
                            interactTastItem.id = interactTastAdapter.getData().get(position).id;
                            bundle.putSerializable("pass_object", interactTastItem);
                            // Uses the openActivity overload that takes the mContext field and an
                            // extra 100, unlike the other branches, which pass the activity and no
                            // number.
                            Utils.openActivity(MyNoticeTaskListActivity.this.mContext, TaskContentActivity.class, bundle, 100);
                        }
                    }
                } else if (interactTastAdapter.getData().get(position).content_type.equals("1")) {
                    if (interactTastAdapter.getData().get(position).complete_type.equals("1")) {
                        // Both msg and title take the item title, uploadId takes evaluate_id and
                        // data takes result_id, so the result screen can show a stored result
                        // without re-running the exam.
                        CourseExamResult courseExamResult = new CourseExamResult();
                        courseExamResult.msg = interactTastAdapter.getData().get(position).title;
                        courseExamResult.uploadId = interactTastAdapter.getData().get(position).evaluate_id;
                        courseExamResult.data = interactTastAdapter.getData().get(position).result_id;
                        courseExamResult.title = interactTastAdapter.getData().get(position).title;
                        courseExamResult.cover = interactTastAdapter.getData().get(position).cover;
                        courseExamResult.isTaskLiangbiao = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", courseExamResult);
                        Utils.openActivity(MyNoticeTaskListActivity.this, CourseExamResultActivity.class, bundle);
                    } else {
                        // Only title and evaluate_id, as upload_id, go into the item; the task id
                        // travels separately under "pass_string".
                        ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                        themeCourseItem.title = interactTastAdapter.getData().get(position).title;
                        themeCourseItem.upload_id = interactTastAdapter.getData().get(position).evaluate_id;
                        themeCourseItem.isTaskLiangbiao = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", themeCourseItem);
                        bundle.putString("pass_string", interactTastAdapter.getData().get(position).id);
                        Utils.openActivity(MyNoticeTaskListActivity.this, CourseExamActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * Posts with an empty parameter map passed through LoginUtils.getParams. NO_CACHE means every
     * call, including each reload from the event bus, goes to the network.
     */
    private void getTaskList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        String url = Constants.Net.PUSHLIST_GETHOMEWORKLIST;
        ((PostRequest) OkGo.post(url)
                .cacheMode(CacheMode.NO_CACHE))
                .params(LoginUtils.getParams(mHashMap))
                .execute(new NewsCallback<CollegeResponse<List<InteractTaskList.InteractTastItem>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<InteractTaskList.InteractTastItem>>> response) {
                        // Called on both success and error so the content area is shown whatever
                        // the outcome.
                        showContentView();
                        List<InteractTaskList.InteractTastItem> learnStatusItemList = response.body().data;
                        // A null list and a list of size 0 are treated alike and both lead to the
                        // empty view.
                        if (learnStatusItemList != null && learnStatusItemList.size() > 0) {
                            interactTastAdapter.setNewData(learnStatusItemList);
                        } else {
                            // Clearing the data first makes the adapter show the empty view set on
                            // the next line instead of old rows.
                            interactTastAdapter.setNewData(null);
                            interactTastAdapter.setEmptyView(noData);
                        }
                        // Loading is not paged: the whole list arrives in one response, so
                        // load-more is finished and then marked as having no further pages.
                        interactTastAdapter.loadMoreComplete();
                        interactTastAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // On failure, rows from an earlier load are cleared rather than left
                        // visible.
                        if (interactTastAdapter != null) {
                            interactTastAdapter.setNewData(null);
                            interactTastAdapter.setEmptyView(noData);
                        }
                        // The toast text is whatever LoginUtils.toastInfo derives from the failed
                        // response.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * Because the parameter is Object, every event posted to the default bus is delivered here on
     * the main thread; only SubmitTaskSuccess reloads the list and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof SubmitTaskSuccess) {
            getTaskList();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity once it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
