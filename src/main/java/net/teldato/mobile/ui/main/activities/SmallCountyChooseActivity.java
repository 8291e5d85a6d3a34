/*
 * Shows one choice question: the activity reads an interaction item and a lesson id from its
 * starting intent, fetches the question's title and options, lists them under a header, and lets
 * the user pick an option and type a reason. Each edit reported by the adapter updates contentId
 * and content, which then decide the submit button's look, whether submit sends anything, and
 * whether Back asks first. A successful submit stores the server's result id on the item and opens
 * SmallCountyChooseResultActivity with it.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.adapters.SmallCountyAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.SmallCountyChoose;
import net.teldato.mobile.bean.SmallCountyChooseContent;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class SmallCountyChooseActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(net.teldato.mobile.R.id.tv_submit)
    TextView tvSubmit;
    private SmallCountyAdapter smallCountyAdapter;
    private SmallCountyChoose smallCountyChoose;
    private TextView tvTitte;
    /**
     * Item received under the "pass_object" extra; its id names the question to load, and it later
     * carries result_id to the result screen.
     */
    private InteractContentItem themeCourseItem;
    private String lessionId;
    /**
     * Id of the last edited option and its typed text; both stay null until the adapter's callback
     * first fires, and an empty content counts as no answer.
     */
    private String contentId;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_small_county_choose);
        ButterKnife.bind(this);
        showContentView();
        tvTittle.setText("小人国之选");
        // The extras are read before getIntergrayContent runs, because that request reads
        // themeCourseItem.id at once, so this screen needs a "pass_object" item in its intent.
        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");
        // The callback fires on each option edit; the edited option and its text are kept, and
        // empty text greys the submit button.
        smallCountyAdapter = new SmallCountyAdapter(net.teldato.mobile.R.layout.adapter_small_country, new ArrayList<>(), (itemId, itemContent) -> {
            contentId = itemId;
            content = itemContent;
            if (TextUtils.isEmpty(itemContent)) {
                tvSubmit.setTextColor(getResources().getColor(net.teldato.mobile.R.color.color_info));
                tvSubmit.setBackground(getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_gray_deep));
            } else {
                tvSubmit.setTextColor(getResources().getColor(net.teldato.mobile.R.color.white));
                tvSubmit.setBackground(getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_green));
            }
        });
        // The header is inflated without a parent and handed to the adapter, so it scrolls as the
        // first row above the options; its title is shown in white and its right-hand view is
        // hidden.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.header_interactive_questions, null, false);
        tvTitte = headerView.findViewById(net.teldato.mobile.R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
        View tvHeaderRigh = headerView.findViewById(net.teldato.mobile.R.id.tv_header_right);
        tvHeaderRigh.setVisibility(View.GONE);
        smallCountyAdapter.addHeaderView(headerView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(smallCountyAdapter);
        recycle.setNestedScrollingEnabled(false);

        // The request goes out only after the adapter and header exist, because its success
        // callback writes into tvTitte and the adapter.
        getIntergrayContent();
        smallCountyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every option is cleared, then only the tapped position is marked,
                // so tapping position 2 of four leaves exactly the third item with isSelect true;
                // notifyDataSetChanged redraws every row.
                for (SmallCountyChooseContent chooseContent : smallCountyAdapter.getData()) {
                    chooseContent.isSelect = false;
                }
                smallCountyAdapter.getData().get(position).isSelect = true;
                smallCountyAdapter.notifyDataSetChanged();
            }
        });
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Nothing is sent until some option has been edited with non-empty text, so a
                // click on the grey button does nothing.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(contentId)) {
                    doSubmitAnser();
                }
            }
        });
    }

    /**
     * Posts the answer: the edited option's id goes under "content" and the typed text under
     * "reason", alongside the lesson id and the item id, with the map passed through
     * LoginUtils.getParams before sending.
     */
    private void doSubmitAnser() {
        showLoadingBar("提交中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("lesson_id", lessionId);
        map.put("content_id", themeCourseItem.id + "");
        map.put("content", contentId);
        map.put("reason", content);
        PostRequest<CollegeResponse<String>> postRequest = OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_INTERACTIONINSERT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        postRequest.execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                dismissLoadingBar();
                SystemUtils.showShort(response.body().msg + "");
                Bundle bundle = new Bundle();
                // The reply's data is taken as the saved answer's id, which the result screen uses
                // to look the answer up.
                themeCourseItem.result_id = response.body().data;
                bundle.putSerializable("pass_object", themeCourseItem);
                ActivityUtils.startActivity(bundle, SmallCountyChooseResultActivity.class);
                // Finishing here keeps Back on the result screen from returning to the filled-in
                // form.
                finish();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    /**
     * Loads the question for themeCourseItem.id with caching off, so each visit fetches fresh
     * data.
     */
    private void getIntergrayContent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", themeCourseItem.id + "");
        PostRequest<CollegeResponse<SmallCountyChoose>> postRequest = OkGo.<CollegeResponse<SmallCountyChoose>>post(Constants.Net.INTERACTION_INTERACTCONTENT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        postRequest.execute(new NewsCallback<CollegeResponse<SmallCountyChoose>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<SmallCountyChoose>> response) {
                smallCountyChoose = response.body().data;
                if (smallCountyChoose != null) {
                    // String concatenation turns a null title into the text "null" rather than
                    // throwing.
                    tvTitte.setText(smallCountyChoose.title + "");
                    // A missing option list leaves the adapter on the empty list it was built
                    // with.
                    if (smallCountyChoose.content != null) {
                        smallCountyAdapter.setNewData(smallCountyChoose.content);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //如果没有作答，直接关闭
        if (TextUtils.isEmpty(content)) {
            super.onBackPressed();
        } else {
            showCloseActivity();
        }
    }

    /**
     * Asks before discarding an entered answer: the positive button dismisses the dialog and
     * finishes without submitting, while the negative button only dismisses it and keeps the user
     * on the form.
     */
    private void showCloseActivity() {
        new MaterialDialog
                .Builder(this)
                .title("温馨提示")
                .content(getString(net.teldato.mobile.R.string.exit_edit_content))
                .positiveText("确定")
                .positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
