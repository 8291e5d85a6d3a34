/*
 * Shows a questionnaire that has already been submitted and lets the user view its questions. It
 * reads the list item from pass_object and the name from pass_string, and fills the status lines
 * at once. It then posts the questionnaire_id together with the user id to the look-over endpoint,
 * with caching off. initData fills the title, time and description and counts the returned
 * questions itself. The action button appears only when there are questions, and it opens
 * LookAllAskQuestionsActivity without expecting a result.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.AskActionInfo;
import net.teldato.mobile.bean.AskNoticeList;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 问卷已提交查看详情
 */
public class AskNoticeDetailSubmittedActivity extends BaseActivity {

    @BindView(R.id.tv_ask_tittle)
    TextView tvAskTittle;
    @BindView(R.id.tv_ask_total)
    TextView tvAskTotal;
    @BindView(R.id.tv_ask_from)
    TextView tvAskFrom;
    @BindView(R.id.tv_ask_status)
    TextView tvAskStatus;
    @BindView(R.id.tv_submit_status)
    TextView tvSubmitStatus;
    @BindView(R.id.tv_ask_time)
    TextView tvAskTime;
    @BindView(R.id.tv_ask_statment)
    TextView tvAskStatment;
    @BindView(R.id.tv_action)
    TextView tvAction;

    private AskNoticeList.AskNoticeListItem askNoticeListItem;
    private AskActionInfo actionInfo;
    /**
     * Name sent by the list as pass_string; a null or empty value leaves the source line as laid
     * out.
     */
    private String evaluaname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_notice_detail_submitted);
        butterknife.ButterKnife.bind(this);
        setTitle("问卷详情");
        askNoticeListItem = (AskNoticeList.AskNoticeListItem) getIntent().getSerializableExtra("pass_object");
        evaluaname = getIntent().getStringExtra("pass_string");
        if (!TextUtils.isEmpty(evaluaname)) {
            tvAskFrom.setText(evaluaname);
        }
        if (!TextUtils.isEmpty(askNoticeListItem.is_submit)) {
            tvSubmitStatus.setText("提交状态：" + askNoticeListItem.is_submit);
        }
        // The same q_status text is also written to tvAskStatus below, and initData may later
        // replace tvAskStatment with the description.
        if (!TextUtils.isEmpty(askNoticeListItem.q_status)) {
            tvAskStatment.setText("问卷状态：" + askNoticeListItem.q_status);
        }
        tvAction.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(askNoticeListItem.q_status)) {
            tvAskStatus.setText("问卷状态：" + askNoticeListItem.q_status);
        }
        getAskDetail();
    }

    private void getAskDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("questionnaire_id", askNoticeListItem.questionnaire_id);
        // This request also sends LoginUtils.getUserId() as user_id, which the answerable detail
        // request does not.
        map.put("user_id", LoginUtils.getUserId());
        PostRequest<CollegeResponse<AskActionInfo>> request = OkGo.<CollegeResponse<AskActionInfo>>post(Constants.Net.RESEARCH_LOOKOVERQUESTION).
                cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<AskActionInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<AskActionInfo>> response) {
                initData(response.body().data);
                showContentView();
            }

            // A failed load shows the error and closes the screen.
            @Override
            public void onError(Response response) {
                showContentView();
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                finish();
            }
        });
    }

    private void initData(AskActionInfo info) {
        actionInfo = info;
        if (!TextUtils.isEmpty(info.title)) {
            tvAskTittle.setText(info.title);
        }
        // The time range is built by joining begin_time, " ~ " and end_time, with no check on
        // either value.
        tvAskTime.setText(info.begin_time + " ~ " + info.end_time);
        if (!TextUtils.isEmpty(info.descr)) {
            tvAskStatment.setText(info.descr);
        }
        // The total comes from the size of question_list; for example, three returned questions
        // give a total of 3. With no questions, both the total line and the action stay as
        // onCreate left them.
        if (info.question_list != null && info.question_list.size() > 0) {
            tvAction.setVisibility(View.VISIBLE);
            tvAskTotal.setText("共" + info.question_list.size() + "个问题");
        }

        tvAction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object",actionInfo);
                // Started without a request code, so nothing comes back to this screen.
                Utils.openActivity(AskNoticeDetailSubmittedActivity.this,LookAllAskQuestionsActivity.class,bundle);
            }
        });
    }
}
