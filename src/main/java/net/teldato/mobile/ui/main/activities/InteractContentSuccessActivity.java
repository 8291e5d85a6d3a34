/*
 * Shows the outcome of a finished question interaction. It reads the interaction item and the
 * lesson id from the intent extras and titles the screen by the item's content type. It then posts
 * one detail request and fills the two text views and the answer list from the reply. The item's
 * result_id, a fixed type_id of 2 and the lesson id identify the result. On failure the loading
 * bar is hidden and an error state shows the message from LoginUtils.toastInfo.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.adapters.AdapterInteractContentAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.ZhouHarryWindowInfo;
import net.teldato.mobile.utils.LoginUtils;

/**
 * 问题讨论看完结果
 */
public class InteractContentSuccessActivity extends BaseActivity {


    /**
     * ButterKnife.bind in onCreate fills these fields through the generated binding class, so they
     * are only usable after that call.
     */
    @BindView(net.teldato.mobile.R.id.tv_answer_index)
    TextView tvAnswerIndex;
    @BindView(net.teldato.mobile.R.id.tv_answer_tittle)
    TextView tvAnswerTittle;
    /**
     * This id comes from the image picker library's R class, not the app's, so the layout must
     * declare the view under that id.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Arrives under "pass_object". Its content_type picks the title and its result_id names the
     * result to load.
     */
    private InteractContentItem interactContentItem;
    private AdapterInteractContentAdapter adapterInteractContentAdapter;
    private ZhouHarryWindowInfo zhouHarryWindowInfo;
    /**
     * Arrives under "pass_string" and is sent unchanged as lesson_id.
     */
    private String lessionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_interact_content_success);
        ButterKnife.bind(this);

        // These keys match the bundle that the lesson list screen builds for content types 4 and
        // 5.
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionid = getIntent().getStringExtra("pass_string");

        // The adapter starts empty so the list can be attached now; setNewData replaces its data
        // when the reply arrives.
        adapterInteractContentAdapter = new AdapterInteractContentAdapter(net.teldato.mobile.R.layout.adapter_answer_question_item, new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(adapterInteractContentAdapter);
        // Only type 4 gets the first title; every other type, including 5, gets the second.
        if (interactContentItem.content_type == 4) {
            setTitle("提问抢答");
        } else {
            setTitle("问题讨论");
        }
        // This runs last, so the views and adapter already exist when the callback touches them.
        getIntergrayDetail();
    }

    private void getIntergrayDetail() {
        showLoadingBar();
        Map<String, String> m = new HashMap<>();
        m.put("id", "" + interactContentItem.result_id);
        m.put("type_id", "2");
        m.put("lesson_id", lessionid);


        // NO_CACHE makes each opening fetch a fresh result rather than a stored one.
        OkGo.<CollegeResponse<ZhouHarryWindowInfo>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(m)).execute(new NewsCallback<CollegeResponse<ZhouHarryWindowInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ZhouHarryWindowInfo>> response) {
                dismissLoadingBar();
                showContentView();
                // If data is null, nothing below runs and the views keep their layout defaults.
                zhouHarryWindowInfo = response.body().data;
                if (zhouHarryWindowInfo != null) {
                    // Empty strings are skipped, so the layout's default text stays rather than
                    // being blanked.
                    if (!TextUtils.isEmpty(zhouHarryWindowInfo.title)) {
                        tvAnswerIndex.setText(zhouHarryWindowInfo.title);
                    }
                    if (!TextUtils.isEmpty(zhouHarryWindowInfo.description)) {
                        tvAnswerTittle.setText(zhouHarryWindowInfo.description);
                    }
                    // A missing or empty question list leaves the adapter at its initial empty
                    // list.
                    if (zhouHarryWindowInfo.question != null && zhouHarryWindowInfo.question.size() > 0) {
                        adapterInteractContentAdapter.setNewData(zhouHarryWindowInfo.question);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                showError(LoginUtils.toastInfo(response));
            }
        });
    }
}
