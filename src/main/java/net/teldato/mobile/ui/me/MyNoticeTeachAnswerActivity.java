/*
 * Shows the signed-in user's homework-review notifications and opens a screen for the reviewed
 * work or result when an item is tapped. onCreate sets up the list, the empty view and the
 * adapter, loads data through getTaskList, then attaches a click listener that maps fields of the
 * tapped CourseStatusItem into the bean the target screen expects. Every bean it builds is flagged
 * isTaskLiangbiao, and the homework ones also carry status 1 and has_teacher_mark true. The
 * activity listens on the default EventBus from onCreate until onDestroy and reloads the list on
 * each SubmitTaskSuccess.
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
import net.teldato.mobile.adapters.NoticeTaskAnswerAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.bean.CourseStatusItem;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.ui.main.activities.CourseExamResultActivity;
import net.teldato.mobile.ui.main.activities.DoTaskExamMineActivty;
import net.teldato.mobile.ui.main.activities.TaskContentExamMineActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNoticeTeachAnswerActivity extends BaseActivity {
    /**
     * Holds CourseStatusItem rows; the click listener reads the tapped row from this adapter's
     * current data rather than from a separate copy.
     */
    private NoticeTaskAnswerAdapter courseStatusAdapter;
    private RecyclerView recycle;
    /**
     * Built once against the list and reused as the empty view whenever a load returns nothing or
     * fails.
     */
    private View noDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_teach_answer);
        setTitle("作业批阅提醒");
        EventBus.getDefault().register(this);
        // The id comes from the image picker library's R class, so the layout must declare a view
        // with that id.
        recycle = (RecyclerView) this.getView(com.lzy.imagepicker.R.id.recyle_view);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // addItemDecoration appends, so this line decoration and the no-bottom-line decoration
        // added below both stay attached and both draw.
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        // Its tips text is replaced on the next lines, giving this screen its own empty-state
        // message.
        noDateView = RecycleViewUtils.getEmptyView(this, recycle);
        TextView textView = noDateView.findViewById(R.id.tv_error_tips);
        textView.setText("小π提醒：还没有收到作业批阅消息哟~");
        courseStatusAdapter = new NoticeTaskAnswerAdapter(R.layout.adapter_notice_commend_item, new ArrayList<>());
        // Setting a second LinearLayoutManager replaces the one set above; the list keeps a single
        // vertical layout.
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(this));
        recycle.setAdapter(courseStatusAdapter);
        getTaskList();
        courseStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For type "2", a non-empty lesson_homework_id opens TaskContentExamMineActivity
                // with an InteractTastItem, while an empty one opens DoTaskExamMineActivty with a
                // ThemeCourseItem keyed by homework_id. Other content_type values besides "1" do
                // nothing.
                if (courseStatusAdapter.getData().get(position).content_type.equals("2")) {
                    if (!TextUtils.isEmpty(courseStatusAdapter.getData().get(position).lesson_homework_id)) {
                        InteractTaskList.InteractTastItem interactTastItem = new InteractTaskList.InteractTastItem();
                        interactTastItem.id = courseStatusAdapter.getData().get(position).lesson_homework_id;
                        // Field names differ between the beans: homework_content becomes content
                        // and remark_time_name becomes remark_time, while status is fixed at 1
                        // instead of being read from the row.
                        interactTastItem.create_time = courseStatusAdapter.getData().get(position).create_time;
                        interactTastItem.content = courseStatusAdapter.getData().get(position).homework_content;
                        interactTastItem.image_urls = courseStatusAdapter.getData().get(position).image_urls;
                        interactTastItem.teacher_name = courseStatusAdapter.getData().get(position).teacher_name;
                        interactTastItem.remark_time = courseStatusAdapter.getData().get(position).remark_time_name;
                        interactTastItem.status = 1;
                        interactTastItem.remark = courseStatusAdapter.getData().get(position).remark;
                        interactTastItem.level = courseStatusAdapter.getData().get(position).level;
                        interactTastItem.is_show = courseStatusAdapter.getData().get(position).is_show;
                        interactTastItem.isTaskLiangbiao = true;
                        // Setting has_teacher_mark tells the target screen that this work already
                        // has a teacher's review attached.
                        interactTastItem.has_teacher_mark = true;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", interactTastItem);
                        Utils.openActivity(MyNoticeTeachAnswerActivity.this, TaskContentExamMineActivity.class, bundle);
                    } else {
                        // In this path the mapping shifts: homework_id becomes upload_id,
                        // create_time goes into creeat_time_string, remark fills both content and
                        // remark, and homework_content becomes the title.
                        ThemeCourseItem item = new ThemeCourseItem();
                        item.upload_id = courseStatusAdapter.getData().get(position).homework_id;
                        item.creeat_time_string = courseStatusAdapter.getData().get(position).create_time;
                        item.content = courseStatusAdapter.getData().get(position).remark;
                        item.title = courseStatusAdapter.getData().get(position).homework_content;
                        item.image_urls = courseStatusAdapter.getData().get(position).image_urls;
                        item.teacher_name = courseStatusAdapter.getData().get(position).teacher_name;
                        item.remark_time = courseStatusAdapter.getData().get(position).remark_time_name;
                        item.status = 1;
                        item.is_show = courseStatusAdapter.getData().get(position).is_show;
                        item.level = courseStatusAdapter.getData().get(position).level;
                        item.remark = courseStatusAdapter.getData().get(position).remark;
                        item.isTaskLiangbiao = true;
                        item.has_teacher_mark = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", item);
                        Utils.openActivity(MyNoticeTeachAnswerActivity.this, DoTaskExamMineActivty.class, bundle);
                    }
                } else if (courseStatusAdapter.getData().get(position).content_type.equals("1")) {
                    CourseExamResult courseExamResult = new CourseExamResult();
                    courseExamResult.msg = courseStatusAdapter.getData().get(position).title;
                    courseExamResult.uploadId = courseStatusAdapter.getData().get(position).evaluate_id;
                    // result_id is a string here and is parsed to an int; for example "42" gives
                    // data 42, while a non-numeric or null value throws from parseInt inside the
                    // click handler.
                    courseExamResult.data = Integer.parseInt(courseStatusAdapter.getData().get(position).result_id);
                    courseExamResult.isTaskLiangbiao = true;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", courseExamResult);
                    Utils.openActivity(MyNoticeTeachAnswerActivity.this, CourseExamResultActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The parameter type limits delivery to SubmitTaskSuccess events, which arrive on the main
     * thread and each trigger a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitTaskSuccess event) {
        getTaskList();
    }

    /**
     * Posts to the teacher homework list endpoint with an empty map passed through
     * LoginUtils.getParams; NO_CACHE forces a network request on every call, including reloads
     * from the event bus.
     */
    private void getTaskList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        String url = Constants.Net.PUSHLIST_GETTEACHERHOMEWORKLIST;
        ((PostRequest) OkGo.post(url).cacheMode(CacheMode.NO_CACHE)).params(LoginUtils.getParams(mHashMap))
                .execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
                        showContentView();

                        // A null list and an empty list are treated alike and both show the empty
                        // view.
                        List<CourseStatusItem> learnStatusItemList = response.body().data;
                        if (learnStatusItemList != null && learnStatusItemList.size() > 0) {
                            courseStatusAdapter.setNewData(learnStatusItemList);
                        } else {
                            // Clearing the data before setting the empty view makes the adapter
                            // show the empty message instead of rows from an earlier load.
                            courseStatusAdapter.setNewData(null);
                            courseStatusAdapter.setEmptyView(noDateView);
                        }
                        // The whole list comes in one response, so load-more is completed and
                        // immediately marked as ended.
                        courseStatusAdapter.loadMoreComplete();
                        courseStatusAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        // A failure clears the list and shows the empty view without any message,
                        // so it looks the same as having no notifications.
                        showContentView();
                        if (courseStatusAdapter != null) {
                            courseStatusAdapter.setNewData(null);
                            courseStatusAdapter.setEmptyView(noDateView);
                        }
                    }
                });

    }
}
