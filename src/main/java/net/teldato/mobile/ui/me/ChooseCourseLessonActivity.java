/*
 * Shows the list of course-selection notices, fetched once from the server on creation with
 * caching off. onCreate wires the RecyclerView, adapter, empty view and click handler before
 * getChooseCourse runs, so the callbacks can use them. The adapter's data list is shared between
 * the request callbacks, which replace it, and the click handler, which reads the tapped item's
 * id. An empty or failed response clears the list and shows an empty view with a "no selection
 * task" tip.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import net.teldato.mobile.adapters.ChooseCourseAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ChooseCouserNotice;
import net.teldato.mobile.ui.main.activities.CarrerChooseCourseActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class ChooseCourseLessonActivity extends BaseActivity {

    /**
     * Set once in onCreate and used only there.
     */
    private RecyclerView recycle;
    /**
     * Shared by the click listener, which reads items by position, and by the request callbacks,
     * which replace its data.
     */
    private ChooseCourseAdapter chooseCourseAdapter;
    /**
     * Built once and reused as the adapter's empty view on both the empty-result and error paths.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_lesson);
        // The RecyclerView id comes from the image-picker library's R class, not the app's own.
        recycle = getView(com.lzy.imagepicker.R.id.recyle_view);
        setTitle("选课通知");
        // The empty view is built against the RecyclerView so it can later be given to the
        // adapter; only its tip text is customized here.
        noDataView = RecycleViewUtils.getEmptyView(this, recycle);
        TextView textView = noDataView.findViewById(R.id.tv_error_tips);
        textView.setText("小π提示：没有选科任务。");
        // Starts with an empty list so the screen can bind before any data arrives.
        chooseCourseAdapter = new ChooseCourseAdapter(R.layout.adapter_notice_commend_item, new ArrayList<ChooseCouserNotice>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setAdapter(chooseCourseAdapter);
        chooseCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The notice's id is passed under "pass_string", the key the course screen reads.
                bundle.putString("pass_string", chooseCourseAdapter.getData().get(position).id);
                Utils.openActivity(ChooseCourseLessonActivity.this, CarrerChooseCourseActivity.class,bundle);
            }
        });
        // Runs last, after the adapter and listener exist, because its callbacks touch both.
        getChooseCourse();
    }

    /**
     * Posts to the notice-list endpoint with only the shared login parameters added by
     * LoginUtils.getParams, since the local map is empty.
     */
    private void getChooseCourse(){
        HashMap<String, String> params = new HashMap<>();
        OkGo.<CollegeResponse<List<ChooseCouserNotice>>>post(Constants.Net.COURSES_GETTASKLIST_NOTICE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<ChooseCouserNotice>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ChooseCouserNotice>>> response) {
                        // Switches from the loading state to content before the result is shown,
                        // whether or not it has items.
                        showContentView();
                        List<ChooseCouserNotice> data = response.body().data;
                        // A null list and an empty list are treated the same: both lead to the
                        // empty view.
                        if (data != null&&data.size()>0) {
                            chooseCourseAdapter.setNewData(data);
                        } else {
                            // Passing null to setNewData clears any previously shown items before
                            // the empty view is attached.
                            chooseCourseAdapter.setNewData(null);
                            chooseCourseAdapter.setEmptyView(noDataView);
                        }
                        // Completing and then ending load-more marks the list as final, since the
                        // whole list comes back in one response.
                        chooseCourseAdapter.loadMoreComplete();
                        chooseCourseAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // Also clears the list on failure, so stale rows from an earlier load are
                        // not left showing under the error toast.
                        if (chooseCourseAdapter!=null){
                            chooseCourseAdapter.setNewData(null);
                            chooseCourseAdapter.setEmptyView(noDataView);
                        }
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
