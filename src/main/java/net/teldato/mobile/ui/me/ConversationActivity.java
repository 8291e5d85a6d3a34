/*
 * Hosts the IM conversation screen: it sets the title and adds an IMFragment into the fl_content
 * container.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.teldato.nim.uikit.base.ui.fragment.IMFragment;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;

public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        showContentView();
        setTitle("会话");
        // A new fragment is added on every onCreate.
        FragmentUtils.add(getSupportFragmentManager(), new IMFragment(), R.id.fl_content);
    }
}
