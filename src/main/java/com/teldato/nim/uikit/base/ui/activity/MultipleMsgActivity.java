/*
 * A message screen with a toolbar and a search button that opens GlobalSearchActivity. start
 * launches it from Sys.context, which needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;

import java.util.Objects;

public class MultipleMsgActivity extends UI {

    public static void start( ) {
        Intent intent = new Intent(Sys.context, MultipleMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.teldato.nim.uikit.R.layout.activity_multiple_msg);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("消息");
        TextView searchView = findViewById(R.id.btn_ddzx_im_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeated taps, so one burst of clicks opens a single search screen.
                if (Sys.isFastClick())
                    return;
                //全局搜索
              GlobalSearchActivity.start(Objects.requireNonNull(getApplicationContext()));
            }
        });
    }
}
