/*
 * Shows the title of the lesson item passed in the intent, takes the student's text from an
 * emoji-capable input, and posts it together with the item's lesson and content ids. Blank input
 * never reaches the network. A successful post closes the screen; a failed one leaves it open with
 * the text still in place.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.InputConentView;

/**
 * Video appraisal of an interactive lesson (content type 11): the student writes what they think
 * of the video and hands it in as the answer to that lesson content.
 */
public class SubmitVideoAppriseActivity extends BaseActivity {

    private ThemeCourseItem themeCourseItem;
    private InputConentView etInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_video_apprise);
        setTitle("视频评价");
        showContentView();
        // The extra must be present: its title is read on the next line and its ids in submit, so
        // a missing item fails at once.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        ((TextView) getView(R.id.tv_title)).setText(themeCourseItem.title);
        etInput = getView(R.id.et_input);
        etInput.getEmojiEditText().setHint("请填写您对视频的评价");
        getView(R.id.tv_submit).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The text is trimmed first, so input of only spaces or newlines counts as empty
                // and shows a toast instead of posting.
                String content = etInput.getEmojiEditText().getEditableText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    SystemUtils.showShort("请填写您的评价");
                } else {
                    submit(content);
                }
            }
        });
    }

    private void submit(String content) {
        // Both callbacks below dismiss this bar, so it does not stay up after the request ends.
        showLoadingBar("提交中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("lesson_id", themeCourseItem.lesson_id);
        map.put("content_id", themeCourseItem.content_id);
        map.put("content", content);
        // The three fields go through LoginUtils.getParams before sending, and NO_CACHE makes each
        // submit a fresh request with nothing served from OkGo's cache.
        OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_INTERACTIONINSERT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort("提交成功");
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
