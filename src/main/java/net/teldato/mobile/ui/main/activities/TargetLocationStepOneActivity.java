/*
 * Runs the first step of the target-location flow. It lists assessment tests, opens any tapped
 * test in CourseExamActivity, and unlocks the next step only when the server reports every listed
 * test as done. Each onResume schedules checkHasTested half a second later, so coming back from a
 * test refreshes both the list and the isCanAction flag. onViewClicked reads that flag and, when
 * exactly two tests are listed, builds a new TargetLocationOriginParams from the second entry and
 * starts TargetLocationStepTwoActivity for a result. A RESULT_OK coming back through that chain
 * finishes this screen with RESULT_OK as well.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.TargetLoactionTestAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TargetLocationOriginParams;
import net.teldato.mobile.bean.TargetTestResult;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class TargetLocationStepOneActivity extends BaseActivity {

    @BindView(com.lzy.imagepicker.R.id.recyle_view)
    RecyclerView recyleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_aciton_tips)
    TextView tvAcitonTips;
    @BindView(R.id.tv_action)
    TextView tvAction;
    private TargetLoactionTestAdapter targetLoactionTestAdapter;
    /**
     * This flag gates onViewClicked: it is false until a successful check finds all tests done,
     * and a failed request sets it back to false.
     */
    private boolean isCanAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_location_step_one);
        ButterKnife.bind(this);
        setTitle(getString(R.string.target_location));
        targetLoactionTestAdapter = new TargetLoactionTestAdapter(R.layout.adapter_test_type_for_target, new ArrayList<>());
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        recyleView.setAdapter(targetLoactionTestAdapter);
        targetLoactionTestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped test becomes a ThemeCourseItem, with type_id as its upload_id and
                // type_name as its title, which CourseExamActivity receives under "pass_object".
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.upload_id = targetLoactionTestAdapter.getData().get(position).type_id;
                themeCourseItem.title = targetLoactionTestAdapter.getData().get(position).type_name;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                Utils.openActivity(TargetLocationStepOneActivity.this, CourseExamActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This delayed check is the only place the list is loaded, and it runs on every resume,
        // including the first one after onCreate; the Handler is created on the main thread, so
        // the callback runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkHasTested();
            }
        }, 500);
    }

    private void checkHasTested() {
        Map<String, String> params = new HashMap<>();
        // Every check sends a fixed type_id together with the app's version name.
        params.put("type_id", "49");
        params.put("version", AppUtils.getAppVersionName());
        OkGo.<CollegeResponse<List<TargetTestResult>>>post(Constants.Net.EVALUATE_RESULT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<TargetTestResult>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<TargetTestResult>>> response) {
                        showContentView();
                        List<TargetTestResult> targetTestResults = response.body().data;
                        // A null or empty result changes nothing, so the previous list, button
                        // colour and flag stay as they were.
                        if (targetTestResults != null && targetTestResults.size() > 0) {
                            targetLoactionTestAdapter.setNewData(targetTestResults);
                            // hasFinished starts true, and any entry whose done is not 1 clears
                            // it; for example, done values 1 and 0 give false and a gray button.
                            boolean hasFinished = true;
                            for (TargetTestResult targetTestResult : targetTestResults) {
                                if (targetTestResult.done != 1) {
                                    hasFinished = false;
                                }
                            }
                            // The button colour follows isCanAction: green when all tests are
                            // done, light gray otherwise.
                            if (hasFinished) {
                                tvAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                                isCanAction = true;
                            } else {
                                tvAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_light));
                                isCanAction = false;
                            }

                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // A failed request keeps the current list but locks the next step.
                        isCanAction = false;
                    }
                });
    }

    @OnClick({R.id.tv_action})
    public void onViewClicked() {
        // While the tests are unfinished, a click shows a short message and goes no further.
        if (!isCanAction) {
            SystemUtils.showShort("请完成测评");
            return;
        }
        // The click proceeds only when exactly two tests are listed, and the second one (index 1)
        // supplies resultId and remark; with any other count the click is silently ignored.
        if (targetLoactionTestAdapter.getData() != null && targetLoactionTestAdapter.getData().size() == 2) {
            TargetLocationOriginParams targetLocationOriginParams = new TargetLocationOriginParams();
            targetLocationOriginParams.resultId = targetLoactionTestAdapter.getData().get(1).result_id;
            targetLocationOriginParams.remark = targetLoactionTestAdapter.getData().get(1).result;
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object", targetLocationOriginParams);
            // Request code 200 is the code that onActivityResult checks for.
            Utils.openActivity(this, TargetLocationStepTwoActivity.class, bundle, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes success back up the chain so the screen that opened this flow can react; other
        // results leave this screen open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
