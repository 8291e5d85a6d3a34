/*
 * Shows a list of prompts for one interactive content item, lets the user enter an answer under
 * each, and posts the answers. onCreate reads the item and a lesson id from the launching intent
 * and sets up a header and an adapter. getIntergrayContent then fetches the title and the prompt
 * list, and paserKv turns the prompts into rows whose id holds the prompt text. On submit,
 * checkData requires every row's name to be non-empty before doSubmitData sends all names as one
 * JSON array and opens the success screen with the returned result id. A back press asks for
 * confirmation once any answer has text.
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.adapters.HuanYouAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.HuanYouInfo;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.SimpleKV;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;

public class CarrerHuanYouActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    @BindView(net.teldato.mobile.R.id.tv_submit)
    TextView tvSubmit;

    private TextView tvTitte;

    private String lessionId;
    /**
     * Read from the "pass_object" extra; getIntergrayContent and doSubmitData both read its id
     * without a null check, so the launching intent must supply it.
     */
    private InteractContentItem themeCourseItem;

    private HuanYouAdapter huanYouAdapter;
    private String contentId;
    private String content;

    private HuanYouInfo huanYouInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_carrer_huan_you);
        ButterKnife.bind(this);
        showContentView();
        setTitle("生涯幻游");

        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");

        // The header is inflated without a parent and then added to the adapter, so the title
        // scrolls with the rows; tvTitte keeps a reference so the fetch callback can fill it in
        // later.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.header_interactive_questions, null, false);
        tvTitte = headView.findViewById(net.teldato.mobile.R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
        headView.findViewById(net.teldato.mobile.R.id.tv_status_info).setVisibility(View.GONE);
        // Starts with an empty list so the RecyclerView can be attached before the request
        // returns; the rows arrive later through setNewData.
        huanYouAdapter = new HuanYouAdapter(net.teldato.mobile.R.layout.adapter_huanyou_item, new ArrayList<SimpleKV>());
        huanYouAdapter.addHeaderView(headView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(huanYouAdapter);

        // Runs only after the adapter and header exist, because the success callback writes into
        // tvTitte and huanYouAdapter.
        getIntergrayContent();

        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                checkData();
            }
        });
    }

    /**
     * With an empty row list the check passes, so an empty JSON array would be submitted.
     */
    private void checkData() {
        boolean isContentAll = true;
        for (SimpleKV simpleKV : huanYouAdapter.getData()) {
            if (TextUtils.isEmpty(simpleKV.name)) {
                isContentAll = false;
            }
        }
        if (isContentAll) {
            //可以进行数据提交
            doSubmitData();
        } else {
            SystemUtils.showShort("请完成输入内容");
        }
    }

    private void doSubmitData() {
        //生涯幻游提交
        showLoadingBar("提交中...");
        Map<String, String> mMap = new HashMap<>();
        mMap.put("lesson_id", lessionId);
        // lesson_id comes from the "pass_string" extra, which getStringExtra returns as null when
        // the intent leaves it out.
        mMap.put("content_id", themeCourseItem.id + "");
        mMap.put("content", getContent());

        PostRequest<CollegeResponse<String>> request = OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_INTERACTIONINSERT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(mMap));
        request.execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                dismissLoadingBar();
                SystemUtils.showShort(response.body().msg + "");

                //跳转到成功页面
                Bundle bundle = new Bundle();
                // The response data is stored on the same item as result_id. The success screen
                // reads that field to fetch the saved answers, so it must be set before the item
                // goes into the bundle.
                themeCourseItem.result_id = response.body().data;
                bundle.putSerializable("pass_object", themeCourseItem);
                ActivityUtils.startActivity(bundle, CarrerHuanYouSuccessActivity.class);

                // Finishing removes the form, so pressing back on the success screen does not
                // return to it.
                finish();
            }

            @Override
            public void onError(Response response) {
                // On failure the loading bar is dismissed and the form keeps its answers for
                // another try.
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    /**
     * Answers are added in row order, which matches the prompt order; rows answered "A" and "B"
     * give ["A","B"].
     */
    private String getContent() {
        JsonArray jsonArray = new JsonArray();
        for (SimpleKV simpleKV : huanYouAdapter.getData()) {
            jsonArray.add(simpleKV.name);
        }
        return jsonArray.toString();
    }

    /**
     * Loads the prompt set for themeCourseItem.id with caching turned off, so each opening reads
     * the server's current copy.
     */
    private void getIntergrayContent() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("id", themeCourseItem.id + "");

        PostRequest<CollegeResponse<HuanYouInfo>> request = OkGo.<CollegeResponse<HuanYouInfo>>post(Constants.Net.INTERACTION_INTERACTCONTENT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(mMap));
        request.execute(new NewsCallback<CollegeResponse<HuanYouInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<HuanYouInfo>> response) {
                huanYouInfo = response.body().data;
                // When data is null nothing changes and the list stays empty.
                if (huanYouInfo != null) {
                    if (!TextUtils.isEmpty(huanYouInfo.content)) {
                        tvTitte.setText(huanYouInfo.content);
                    }
                    // problem is expected to be a JSON array of strings; for example ["Q1","Q2"]
                    // becomes two rows with ids Q1 and Q2.
                    if (!TextUtils.isEmpty(huanYouInfo.problem)) {
                        //将内容转换为数据格式，显示在列表里
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> contentList = new Gson().fromJson(huanYouInfo.problem, type);
                        List<SimpleKV> kvs = paserKv(contentList);
                        huanYouAdapter.setNewData(kvs);
                    }
                }
            }


            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
                showContentView();
                // On failure the list is cleared and an empty-state view is set in its place.
                if (huanYouAdapter != null) {
                    huanYouAdapter.setNewData(null);
                    huanYouAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recycle));
                }

            }
        });
    }

    /**
     * Only id is filled and name stays unset, so a freshly loaded list counts as unanswered in
     * both checkData and onBackPressed.
     */
    private List<SimpleKV> paserKv(List<String> contentList) {
        List<SimpleKV> kvs = new ArrayList<>();
        for (String title : contentList) {
            SimpleKV simpleKV = new SimpleKV();
            simpleKV.id = title;
            kvs.add(simpleKV);
        }
        return kvs;
    }

    @Override
    public void onBackPressed() {
        boolean isData = false;
        // The dialog appears only when at least one row has text; with no rows, or only empty
        // answers, the screen closes at once.
        if (huanYouAdapter.getData() != null && huanYouAdapter.getData().size() > 0) {
            for (SimpleKV simpleKV : huanYouAdapter.getData()) {
                if (!TextUtils.isEmpty(simpleKV.name))
                    isData = true;
            }
        }
        if (isData) {
            showCloseActivity();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Confirming finishes the activity and drops the typed answers; cancelling only closes the
     * dialog and keeps the form.
     */
    private void showCloseActivity() {
        new MaterialDialog.Builder(this)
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
