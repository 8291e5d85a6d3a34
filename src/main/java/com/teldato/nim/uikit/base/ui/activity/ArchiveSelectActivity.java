/*
 * Lists the current user's growth-archive terms and sends the chosen ones as custom chat messages.
 * BaseRvActivity supplies loading, paging and the empty view, and calls onDataRefresh and
 * onDataLoadMore. Both query the same endpoint by the user id from IMHelper. The "发送" menu item
 * turns each selected ArchivePojo into an AttachmentStudentDangan message addressed to the account
 * extra. It hands each message to EventBus as a DdzxMessage, and whichever subscriber receives it
 * does the sending.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ArchivePojo;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.ui.adapter.ArchiveSelectAdapter;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentStudentDangan;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ArchiveSelectActivity extends BaseRvActivity {

    /**
     * Stores the originating message and its sender's account, so the archives go to whoever sent
     * msg; the IMMessage travels as a Serializable extra.
     */
    public static void start(IMMessage msg) {
        Intent intent = new Intent(Sys.context, ArchiveSelectActivity.class);
        intent.putExtra("NimData_Msg",msg);
        intent.putExtra("NimData_ACCOUNT",msg.getFromAccount());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }
    /**
     * Starts without an originating message, so no DdzxMessage with code 2 is posted on send.
     */
    public static void start( String account) {
        Intent intent = new Intent(Sys.context.getApplicationContext(), ArchiveSelectActivity.class);
        intent.putExtra("NimData_ACCOUNT",account);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }
    @Override
    protected boolean onMenuSelected(MenuItem item) {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopTitle("个人成长档案");
    }

    @Override
    protected void initView() {

        addMenu(getTextMenuItem("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }

                List<ArchivePojo> selectedItems = adapter.getSelectedItems();

                // With no selection, only a toast is shown and the screen stays open.
                if(!selectedItems.isEmpty()){

                    IMMessage msg = (IMMessage) getIntent().getSerializableExtra("NimData_Msg");

                    // Posted before the account is checked, so it goes out even when the account
                    // is empty and nothing else is sent.
                    if(msg!=null){
                        Sys.out(" IMMessage DEL "+msg.getContent());
                        EventBus.getDefault().post(new DdzxMessage(2,msg));
                    }

                    // 发送
                    String account = getIntent().getStringExtra("NimData_ACCOUNT");

                    // An empty account skips the sending, the toast and finish, which leaves the
                    // screen open.
                    if(!StringUtil.isEmpty(account)){
                        for(ArchivePojo pojo:selectedItems){

                            // Each selected archive becomes one P2P custom message. The title
                            // comes from the archive, the content from its term name and the flag
                            // from up_down_flag. The id is the current user's, not the archive's.
                            AttachmentStudentDangan stuDataObj = new AttachmentStudentDangan();
                            stuDataObj.getData().setTitle(pojo.getTitle());
                            stuDataObj.getData().setContent(pojo.getSchool_term_name());
                            stuDataObj.getData().setFlag(pojo.getUp_down_flag());
                            stuDataObj.getData().setId(IMHelper.getInstance().getConfig().getUserId());


                            IMMessage imMsg = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                                    pojo.getTitle(), stuDataObj);

                            // Each message is posted separately, so three selections produce three
                            // DdzxMessage events with code 1.
                            EventBus.getDefault().post(new DdzxMessage(1,imMsg));
                        }

                        Sys.toast("发送成功");
                        finish();
                    }

                }else{
                    Sys.toast("请选择一个成长档案");
                }
            }
        }));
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
        adapter = new ArchiveSelectAdapter(R.layout.item_archive_select);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 0;
    }

    @Override
    protected void onDataRefresh() {
        TreeMap<String ,String > params = new TreeMap<>();
        params.put("user_id", "" + IMHelper.getInstance().getConfig().getUserId());
        onRefresh(ArchivePojo.class,"school/archives/TrackRecord/getStuTermListV2", params);
    }

    /**
     * Set by initAdapter; the send handler reads the selection from it.
     */
    public ArchiveSelectAdapter adapter;
    @Override
    protected void onDataLoadMore() {

        TreeMap<String ,String > params = new TreeMap<>();
        params.put("user_id", "" + IMHelper.getInstance().getConfig().getUserId());
        onLoadMore(ArchivePojo.class,"school/archives/TrackRecord/getStuTermListV2", params);
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }
}
