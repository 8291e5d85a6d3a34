/*
 * Entry screen for the target location with two buttons: one opens the first step of a new run,
 * and the other opens the list of earlier results.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.liseners.PerfectClickListener;

/**
 * Start of the target location: begin a new one (assessments, occupation, major, college) or
 * look at the earlier results.
 */
public class TargetLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_location);
        setTitle(getString(R.string.target_location));
        showContentView();
        // Both buttons start their screens through ActivityUtils with no extras, so neither target
        // gets data from here, and this screen stays on the back stack beneath them.
        getView(R.id.tv_start).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(TargetLocationStepOneActivity.class);
            }
        });
        getView(R.id.tv_history).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(TargetReusltHistoryActivity.class);
            }
        });
    }
}
