/*
 * Shows a static completion screen titled 完成, with its layout visible at once; it loads no data
 * and wires no actions.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;

public class ChooseCourseSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_success);
        showContentView();
        setTitle("完成");
    }
}
