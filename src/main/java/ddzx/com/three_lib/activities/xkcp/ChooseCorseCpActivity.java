/*
 * Loads the subject list once and shows one score entry per subject; what the user types reaches a
 * map keyed by subject key through the adapter's fill callback. A footer button built in code
 * checks that every listed subject has a score, then posts the map. A returned report is broadcast
 * on the default EventBus, its recommended colleges open by result_id and this screen closes. A
 * title-bar action opens HistoryCpActivity.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.SubjectKindAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CourseExamReportItem;
import ddzx.com.three_lib.beas.FinishAddCpEvent;
import ddzx.com.three_lib.beas.SubjectKind;
import ddzx.com.three_lib.liseners.FillTextLisener;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选科测评: the student enters a score for each subject and submits; the report that comes back
 * (its recommended subjects) is announced with FinishAddCpEvent and its recommended colleges open.
 * "测评历史" lists the earlier reports.
 */
public class ChooseCorseCpActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SubjectKindAdapter subjectKindAdapter;
    /** Score entered per subject key. */
    private final HashMap<String, String> scores = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        setTitle("选科测评");
        // The base activity's title-bar text view is reused as the entry to the history list.
        tvRightFunction.setText("测评历史");
        tvRightFunction.setVisibility(View.VISIBLE);
        tvRightFunction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(HistoryCpActivity.class);
            }
        });

        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each fill call overwrites that key's earlier value, so scores holds the last text
        // entered per subject.
        subjectKindAdapter = new SubjectKindAdapter(R.layout.adapter_subject_kind, new ArrayList<SubjectKind>(), new FillTextLisener() {
            @Override
            public void fill(String key, String text) {
                scores.put(key, text);
            }
        });
        // As a footer, the submit button sits after the last subject and scrolls with the list.
        subjectKindAdapter.addFooterView(createSubmitView());
        recyclerView.setAdapter(subjectKindAdapter);
        showLoading();
        getSubjects();
    }

    private View createSubmitView() {
        TextView tvSubmit = new TextView(this);
        tvSubmit.setText("提交测评");
        tvSubmit.setGravity(Gravity.CENTER);
        tvSubmit.setTextColor(getResources().getColor(R.color.white));
        tvSubmit.setBackgroundResource(R.drawable.normal_submit_btn_green);
        // 12dp inner padding; the margins are 16dp at the sides and 24dp above and below.
        int padding = ConvertUtils.dp2px(12);
        tvSubmit.setPadding(padding, padding, padding, padding);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(ConvertUtils.dp2px(16), ConvertUtils.dp2px(24), ConvertUtils.dp2px(16), ConvertUtils.dp2px(24));
        tvSubmit.setLayoutParams(params);
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doSubmit();
            }
        });
        return tvSubmit;
    }

    private void getSubjects() {
        OkGo.<CollegeResponse<List<SubjectKind>>>post(Constants.Net.XKCP_SUBJECTLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(new HashMap<String, String>()))
                .execute(new NewsCallback<CollegeResponse<List<SubjectKind>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SubjectKind>>> response) {
                        showContentView();
                        // doSubmit checks against the adapter's data, so the subjects set here are
                        // the ones that must be scored.
                        subjectKindAdapter.setNewData(response.body().data);
                    }

                    @Override
                    public void onError(Response response) {
                        showError(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Every subject needs a score; the scores go to the server under the subjects' keys.
     */
    private void doSubmit() {
        // Checks in list order and stops at the first subject with no score, e.g. a blank subject
        // named X shows 请填写X的分数 and nothing is sent; with no subjects loaded the loop passes at
        // once.
        for (SubjectKind subject : subjectKindAdapter.getData()) {
            if (TextUtils.isEmpty(scores.get(subject.key))) {
                SystemUtils.showShort("请填写" + subject.name + "的分数");
                return;
            }
        }
        // A copy is sent, so whatever Utils.getParams does to its map leaves scores as entered for
        // a retry.
        HashMap<String, String> params = new HashMap<>(scores);
        // The loading bar stays until either callback dismisses it.
        showLoadingBar();
        OkGo.<CollegeResponse<CourseExamReportItem>>post(Constants.Net.XKCP_ADDREPORT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<CourseExamReportItem>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamReportItem>> response) {
                        dismissLoadingBar();
                        CourseExamReportItem report = response.body().data;
                        // A reply without data only dismisses the bar; the screen stays open.
                        if (report == null) return;
                        // The event goes out before this screen finishes, carrying the report's
                        // title to any subscriber.
                        EventBus.getDefault().post(new FinishAddCpEvent(report.title));
                        // result_id is passed as a string, the same form HistoryCpActivity uses to
                        // reopen a report.
                        ThreeLibUtils.startCollegeRecommend(mContext, String.valueOf(report.result_id));
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        // On failure the entered scores stay in place so the user can submit
                        // again.
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }
}
