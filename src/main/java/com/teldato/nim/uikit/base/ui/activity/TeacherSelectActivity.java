/*
 * Lists platform teachers a page at a time through BaseRvActivity from
 * "expert/api/Expert/getExpertList". The user selects one and confirms with a text menu item. With
 * no data and type 0, this opens MessageHistoryActivity for the last chat account and the chosen
 * teacher's accid. Types 11 and 33 send mData to the teacher as a scale result or a student
 * record, then close. A CloseTeacherEvent posted on EventBus also closes the screen.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.CloseTeacherEvent;
import com.teldato.nim.uikit.base.data.TeacherListPojo;
import com.teldato.nim.uikit.base.ui.adapter.TeacherSelectAdapter;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherSelectActivity extends BaseRvActivity {

    /**
     * Without extras, mType reads as 0 and mData as null, which selects the message-history branch
     * on confirm.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, TeacherSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    /**
     * type 11 or 33 picks what mData is sent as on confirm; any other value sends nothing.
     */
    public static void start(int type, String data) {
        Intent intent = new Intent(Sys.context, TeacherSelectActivity.class);
        intent.putExtra("NimData_Data",data);
        intent.putExtra("NimData_Type",type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    private String mData;
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the pair must stay matched, or EventBus
        // keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
        setTopTitle("平台导师");
        mData = getIntent().getStringExtra("NimData_Data");
        mType = getIntent().getIntExtra("NimData_Type",0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        addMenu(getTextMenuItem("选择",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }
                // mAdapter is the TeacherSelectAdapter returned by initAdapter; a null selection
                // falls through to the toast.
                TeacherListPojo item = ((TeacherSelectAdapter) mAdapter).getSelectedItem();
                if (item != null) {
                    // Empty or null data with type 0 opens the history screen and leaves this one
                    // open. Every other combination finishes after the send step, e.g. type 5
                    // finishes without sending.
                    if (StringUtil.isEmpty(mData) && mType == 0) {
                        MessageHistoryActivity.start(getApplicationContext(), IMHelper.getInstance().getConfig().getLastChatAccount(), item.getAccid());
                    } else {
                        if (mType == 11 ){
                            IM.sendLiangbiaoJieguo(item.getAccid(), mData);
                        }else if (mType == 33 ){
                            IM.sendXueshengDangan(item.getAccid(), mData);
                        }

                        finish();
                    }
                } else {
                    Sys.toast("请选择一个导师");
                }
            }
        }));
    }

    @Override
    protected boolean onMenuSelected(MenuItem item) {
        return false;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected int getPageSize() {
        // Ten teachers are requested per page on both refresh and load-more.
        return 10;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_rv_list;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new TeacherSelectAdapter(R.layout.item_teacher_select);
    }

    @Override
    protected void onDataRefresh() {
        // The refresh and load-more filters must match, or later pages would come from a different
        // list. TreeMap keeps the parameters in key order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("experts_type", "1");
        map.put("status", "1");
        map.put("is_authentication", "1");


        onCountRefresh(TeacherListPojo.class, "expert/api/Expert/getExpertList", map);
    }

    @Override
    protected void onDataLoadMore() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("experts_type", "1");
        map.put("status", "1");
        map.put("is_authentication", "1");

        onCountLoadMore(TeacherListPojo.class, "expert/api/Expert/getExpertList", map);
    }

    @Subscribe
    public void onClose(CloseTeacherEvent event) {
        if (event != null) {
            finish();
        }
    }

}
