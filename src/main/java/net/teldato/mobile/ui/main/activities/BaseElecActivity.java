/*
 * Plain framework Activity, outside the app's BaseActivity, that only sets activity_base_elec as
 * its content when created.
 */
package net.teldato.mobile.ui.main.activities;

import android.app.Activity;
import android.os.Bundle;

import net.teldato.mobile.R;

public class BaseElecActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_elec);
    }
}
