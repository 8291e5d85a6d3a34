/*
 * Shows one questionnaire that can still be answered and lets the user start it. onCreate fills
 * the submit, status and name lines from the list item passed as pass_object. getAskDetail then
 * posts that item's questionnaire_id with caching off, and initData fills the rest from the reply.
 * The action button stays hidden until the reply holds at least one question. It opens
 * AskNoticeActionActivity under code 200, and a RESULT_OK from there is passed back to the caller
 * before this screen closes.
 */
package net.teldato.mobile.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
 * 问卷详情
 * */
public class AskNoticeDetailActivity extends BaseActivity {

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

    /**
     * The tapped list item taken from the intent; onCreate reads its fields directly, so
     * pass_object must be present.
     */
    private AskNoticeList.AskNoticeListItem askNoticeListItem;
    /**
     * The detail reply, kept so the action click handler can forward it to the answer screen.
     */
    private AskActionInfo actionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_notice_detail);
        butterknife.ButterKnife.bind(this);
        setTitle("问卷详情");
        askNoticeListItem = (AskNoticeList.AskNoticeListItem) getIntent().getSerializableExtra("pass_object");
        tvTittle.setText("问卷详情");
        // Kept hidden until initData finds that the questionnaire has questions.
        tvAction.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(askNoticeListItem.is_submit)) {
            tvSubmitStatus.setText("提交状态：" + askNoticeListItem.is_submit);
        }
        if (!TextUtils.isEmpty(askNoticeListItem.q_status)) {
            tvAskStatment.setText("问卷状态：" + askNoticeListItem.q_status);
        }
        if (!TextUtils.isEmpty(askNoticeListItem.name)) {
            tvAskFrom.setText(askNoticeListItem.name);
        }
        getAskDetail();
    }

    private void getAskDetail() {
        Map<String, String> map = new HashMap<>();
        // Only the questionnaire id is added here; LoginUtils.getParams builds the rest of the
        // request parameters from this map.
        map.put("questionnaire_id", askNoticeListItem.questionnaire_id);
        PostRequest<CollegeResponse<AskActionInfo>> request = OkGo.<CollegeResponse<AskActionInfo>>post(Constants.Net.RESEARCH_QUESTIONLIST_DETAIL).
                cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<AskActionInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<AskActionInfo>> response) {
                initData(response.body().data);
                showContentView();
            }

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
        // A count of zero or less leaves the total line as it was.
        if (info.question_count > 0) {
            tvAskTotal.setText("共" + info.question_count + "个问题");
        }
        // Written as begin_time, then " ~ ", then end_time, with no check on either value.
        tvAskTime.setText(info.begin_time + " ~ " + info.end_time);
        if (!TextUtils.isEmpty(info.descr)) {
            tvAskStatment.setText(info.descr);
        }
        // A null or empty question_list keeps the action hidden, so there is nothing to start.
        if (info.question_list != null && info.question_list.size() > 0) {
            tvAction.setVisibility(View.VISIBLE);
        }

        // The handler forwards the actionInfo field, so it sends whatever reply is stored at click
        // time.
        tvAction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object",actionInfo);
                Utils.openActivity(AskNoticeDetailActivity.this,AskNoticeActionActivity.class,bundle,200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the answer screen. On RESULT_OK this screen reports RESULT_OK to its own
        // caller and finishes, which makes the list, waiting on code 100, refresh.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
