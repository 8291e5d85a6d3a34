/*
 * Reads a single intent extra and, by its runtime type, fills the occupation, major and college
 * lines and a combined text block through one show method. Only the step-flow type sets the params
 * field and wires the save button. Save posts the four chosen ids and, once the server accepts
 * them, reports RESULT_OK to the caller and closes. An extra of any other type, or none, leaves
 * the texts as the layout has them and the save button without a listener.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TargetLocationOriginParams;
import net.teldato.mobile.bean.TargetResultInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * Result of a target location: the occupation, major and college picked, with the assessment
 * remark. Opened from the last step (TargetLocationOriginParams) it can be saved, which ends the
 * steps (RESULT_OK); opened from the history (TargetResultInfo) it is only shown.
 */
public class TargetLocationResultActivity extends BaseActivity {

    /**
     * Set only from a TargetLocationOriginParams extra; save reads it, and the save button gets
     * its listener only in that same branch, so save never runs with it unset.
     */
    private TargetLocationOriginParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_location_result);
        setTitle(getString(R.string.target_location));
        showContentView();
        TextView tvSave = getView(R.id.tv_save);
        Serializable passed = getIntent().getSerializableExtra("pass_object");
        if (passed instanceof TargetLocationOriginParams) {
            params = (TargetLocationOriginParams) passed;
            show(params.occupationName, params.majorName, params.collgeName, params.remark, params.list);
            // Even a step-flow params object hides the button when its isFromHistory flag is set.
            tvSave.setVisibility(params.isFromHistory ? View.GONE : View.VISIBLE);
            tvSave.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    save();
                }
            });
        } else if (passed instanceof TargetResultInfo) {
            TargetResultInfo info = (TargetResultInfo) passed;
            // The history record's nested objects may each be null; a null part becomes a null
            // name, which show turns into an empty line.
            show(info.occupation == null ? null : info.occupation.occupation_name,
                    info.major == null ? null : info.major.majorName,
                    info.college == null ? null : info.college.title, info.tips, info.list);
            tvSave.setVisibility(View.GONE);
        }
    }

    private void show(String occupation, String major, String college, String remark, List<TargetResultInfo.TargetResultItem> list) {
        ((TextView) getView(R.id.tv_occupation)).setText(occupation == null ? "" : occupation);
        ((TextView) getView(R.id.tv_major)).setText(major == null ? "" : major);
        ((TextView) getView(R.id.tv_college)).setText(college == null ? "" : college);
        // The remark starts the text and each item adds a line of name, full-width colon and
        // value; trim then drops the leading newline when there is no remark. With remark null and
        // items (A, 1) and (B, 2), the text becomes A：1 and B：2 on two lines.
        StringBuilder content = new StringBuilder(remark == null ? "" : remark);
        if (list != null) {
            for (TargetResultInfo.TargetResultItem item : list) {
                content.append("\n").append(item.name).append("：").append(item.value);
            }
        }
        ((TextView) getView(R.id.tv_content)).setText(content.toString().trim());
    }

    private void save() {
        showLoadingBar();
        HashMap<String, String> map = new HashMap<>();
        // All four ids are taken from params as they were passed in; nothing shown on screen is
        // read back here.
        map.put("result_id", params.resultId);
        map.put("occupation_id", params.occupationId);
        map.put("major_id", params.majorId);
        map.put("college_id", params.collegeId);
        OkGo.<CollegeResponse<String>>post(Constants.Net.TARGET_ADDINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort("保存成功");
                        // setResult comes before finish so the starting activity sees RESULT_OK in
                        // its result callback; on error no result is set and the screen stays.
                        setResult(RESULT_OK);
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
