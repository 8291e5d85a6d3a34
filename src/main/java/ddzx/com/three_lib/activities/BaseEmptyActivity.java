/*
 * Bare AppCompat activity whose onCreate only defers to the superclass, adding no views or
 * behaviour.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseEmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
