/*
 * Screen listing every assessment scale from "expert/api/evaluate/getlist", with the ones passed
 * to start ticked. Paging, refreshing and the toolbar are driven by BaseRvActivity through the
 * overrides below, while EvaluateSelectAdapter takes the starting selection and tracks the ticks.
 * "确定" posts the adapter's selection string on the default EventBus and closes the screen, so the
 * starter must subscribe to EvaluateSelecetEvent to get the choice.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.EvaluateListPojo;
import com.teldato.nim.uikit.base.data.EvaluateSelecetEvent;
import com.teldato.nim.uikit.base.data.EvaluateType;
import com.teldato.nim.uikit.base.data.NimData;
import com.teldato.nim.uikit.base.ui.adapter.EvaluateSelectAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.TreeMap;

/**
 * Picks the assessment scales attached to an answer. The scales given (type ids, comma separated)
 * start selected; "确定" hands the new choice back as an EvaluateSelecetEvent.
 */
public class EvaluateSelectActivity extends BaseRvActivity {

    /**
     * Sys.context may be the Application rather than an activity, and starting an activity from a
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(String select) {
        Intent intent = new Intent(Sys.context, EvaluateSelectActivity.class);
        intent.putExtra(NimData.DATA, select);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_rv_list;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        // The raw comma-separated type ids go to the adapter as given, including null when start
        // received null.
        return new EvaluateSelectAdapter(R.layout.item_evaluate_select, EvaluateType.SELECT.ordinal(),
                getIntent().getStringExtra(NimData.DATA));
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected boolean onMenuSelected(MenuItem item) {
        return false;
    }

    @Override
    protected int getPageSize() {
        // One page holds the whole list, so every preselected scale is among the items.
        return 999;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected void onDataRefresh() {
        // No filter parameters are sent, and load-more uses the same endpoint and item class.
        onRefresh(EvaluateListPojo.class, "expert/api/evaluate/getlist", new TreeMap<String, String>());
    }

    @Override
    protected void onDataLoadMore() {
        onLoadMore(EvaluateListPojo.class, "expert/api/evaluate/getlist", new TreeMap<String, String>());
    }

    @Override
    protected void initView() {
        setTopTitle("选择测评量表");
        addMenu(getTextMenuItem("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms is dropped, so only one event is posted and finish
                // runs once.
                if (Sys.isFastClick()) return;
                EvaluateSelecetEvent event = new EvaluateSelecetEvent();
                event.setSelectStr(((EvaluateSelectAdapter) mAdapter).getSelectStr());
                EventBus.getDefault().post(event);
                finish();
            }
        }));
    }
}
