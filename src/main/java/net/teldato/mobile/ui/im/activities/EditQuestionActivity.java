/*
 * Takes the text typed into the emoji input, turns it away when it is blank after trimming, and
 * otherwise posts it with the logged-in user's uuid to the add-question endpoint while a loading
 * bar covers the screen. The submit button goes through PerfectClickListener, so a second tap
 * within a second of the last one sends nothing. On success the screen shows a toast and closes;
 * on error it stays open with the typed text, so the user can send again.
 */
package net.teldato.mobile.ui.im.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.InputConentView;

/**
 * Ask a career question: the text is handed in for the teachers to answer and then shows up in
 * "my questions".
 */
public class EditQuestionActivity extends BaseActivity {

    /**
     * Emoji input wrapper found in onCreate; its hint and its text are both reached through the
     * inner edit text.
     */
    private InputConentView etInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_question);
        setTitle("我要提问");
        showContentView();
        etInput = getView(R.id.et_input);
        etInput.getEmojiEditText().setHint("请输入您的问题");
        getView(R.id.tv_submit).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Trimmed, so input of only spaces or newlines counts as empty and shows the hint
                // text as a toast instead of sending.
                String content = etInput.getEmojiEditText().getEditableText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    SystemUtils.showShort("请输入您的问题");
                } else {
                    submit(content);
                }
            }
        });
    }

    private void submit(String content) {
        // Shown before the request starts; both callbacks below dismiss it before their toast.
        showLoadingBar("提交中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("user_id", LoginUtils.getUuid());
        // NO_CACHE, so each send reaches the server instead of replaying a stored reply; the
        // params map goes through LoginUtils.getParams before it is sent.
        OkGo.<CollegeResponse<String>>post(Constants.Net.USERPROBLEM_ADDINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort("提问成功");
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
