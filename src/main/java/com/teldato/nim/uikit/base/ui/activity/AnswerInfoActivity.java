/*
 * Edits, creates or sends a question-and-answer entry together with a list of selected evaluation
 * items. The mode comes from the int TYPE extra, an EvaluateType ordinal. It decides the title,
 * which menu button appears and what onMenuClick does. CREATE and MODIFY post the title and
 * content to the server and ask WendaFragment to refresh through an ActivityEvent. SEND builds NIM
 * P2P messages for the last chat account and posts them on EventBus as DdzxMessage. The evaluation
 * list loads in one page through onRefreshList and reloads whenever an EvaluateSelecetEvent
 * arrives, so the activity registers on EventBus in initView and unregisters in onDestroy.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.data.CloseAnswerEvent;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.data.DdzxMessageType;
import com.teldato.nim.uikit.base.data.EvaluateListPojo;
import com.teldato.nim.uikit.base.data.EvaluateSelecetEvent;
import com.teldato.nim.uikit.base.data.EvaluateType;
import com.teldato.nim.uikit.base.data.NimData;
import com.teldato.nim.uikit.base.data.WendaListPojo;
import com.teldato.nim.uikit.base.ui.adapter.EvaluateSelectAdapter;
import com.teldato.nim.uikit.base.ui.fragment.WendaFragment;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiao;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerInfoActivity extends BaseRvActivity {

    /**
     * The entry being edited or sent. It is filled from the DATA extra in initView, or is a blank
     * WendaListPojo when that extra is absent; validated title and content are copied into it
     * before each save.
     */
    private WendaListPojo mData;
    private View btnSelector;
    private EditText etTitle;
    private EditText etContent;
    /**
     * Starts as the SEND ordinal (3) and is replaced in initAdapter by the TYPE extra, so any
     * check made before initAdapter runs sees SEND.
     */
    private int mType = EvaluateType.SEND.ordinal();


    /**
     * 启动活动
     */
    public static void start(int type, WendaListPojo data) {
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when Sys.context is not an activity. The
        // data travels as a Serializable extra and is read back in initView.
        Intent intent = new Intent(Sys.context, AnswerInfoActivity.class);
        intent.putExtra(NimData.TYPE, type);
        intent.putExtra(NimData.DATA, data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_answer_info_list;
    }

    @Override
    protected boolean needEmptyView() {
        return false;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        // The mode is read here because the adapter needs it when it is built. With no TYPE extra
        // the default 1 is the CREATE ordinal (DETAIL 0, CREATE 1, MODIFY 2, SEND 3, SELECT 4).
        mType = getIntent().getIntExtra(NimData.TYPE, 1);
        return new EvaluateSelectAdapter(R.layout.item_evaluate_select, mType);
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
        // One request fetches up to 999 items. loadDataWithEmpty treats a result of 999 or more as
        // possibly having more, and anything shorter as the end.
        return 999;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected void onDataRefresh() {
        onRefreshList();
    }

    /**
     * 数据加载更多事件
     */
    @Override
    protected void onDataLoadMore() {
        // Paging goes through the base onLoadMore with the same endpoint and assessment ids as
        // onRefreshList, but without the fixed pagesize and page keys.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("assessmentIdStr", mData.getAssessmentIdStr());
        onLoadMore(EvaluateListPojo.class, "expert/api/evaluate/getlist", param);
    }

    @Override
    protected void initView() {
        // This registration is matched by the unregister in onDestroy; it is what lets
        // onEvaluateSelecetEvent receive new selections.
        EventBus.getDefault().register(this);
        refreshLayout.setEnableRefresh(false);//关闭刷新功能
        refreshLayout.setEnableLoadMore(false);//关闭加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(this), 0, 0);
        refreshLayout.setHeaderHeight(0.0f);//调整头隐藏-一定要配合下面那句
        refreshLayout.setHeaderMaxDragRate(1.0f);//禁止拖拽
        refreshLayout.setDragRate(0f);//显示下拉高度为0
        refreshLayout.setReboundDuration(0);//回弹动画时长（毫秒）

        // 选择评价项目
        btnSelector = findViewById(R.id.btn_select_evaluate);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        View view = findViewById(R.id.iv_arrow);
        btnSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the selector does not open twice.
                if (Sys.isFastClick()) return;
                // Passes the current assessment id string, which may be null for a new entry.
                EvaluateSelectActivity.start(mData.getAssessmentIdStr());
            }
        });

        // 初始化数据
        this.mData = (WendaListPojo) getIntent().getSerializableExtra(NimData.DATA);
        // A missing DATA extra gives an empty entry, so the later getters run on an object instead
        // of null.
        if (this.mData == null) this.mData = new WendaListPojo();
        etTitle.setText(this.mData.getTitle());
        etContent.setText(this.mData.getContent());
        // In SEND mode the evaluation picker is read-only: the arrow is hidden and the button is
        // disabled.
        if (mType == EvaluateType.SEND.ordinal()) {
            view.setVisibility(View.GONE);
            btnSelector.setEnabled(false);
        }

        //设置标题
        if (mType == EvaluateType.CREATE.ordinal()) setTopTitle("添加问题");
        if (mType == EvaluateType.MODIFY.ordinal()) setTopTitle("修改问答");
        if (mType == EvaluateType.SEND.ordinal()) setTopTitle("问答详情");

        //设置编辑框字数约束
        Sys.setEtFilter(etTitle, 20);
        Sys.setEtFilter(etContent, 200);

        //设置数据
        if (this.mData.getAssessmentIdStr() == null || this.mData.getAssessmentIdStr().equals("")) {
            if (mType == EvaluateType.SEND.ordinal()) {
                btnSelector.setVisibility(View.GONE);
            }
        } else {
            EvaluateSelectAdapter adapter = (EvaluateSelectAdapter) mAdapter;
            adapter.setSelect(mData.getAssessmentIdStr());
            onRefreshList();
        }

        // Only CREATE and MODIFY get a save button and only SEND gets a send button. DETAIL and
        // SELECT get no menu, so onMenuClick never runs in those modes.
        if (mType == EvaluateType.CREATE.ordinal() || mType == EvaluateType.MODIFY.ordinal())
            addMenu(getTextMenuItem("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) return;
                    onMenuClick();
                }
            }));

        if (mType == EvaluateType.SEND.ordinal())
            addMenu(getTextMenuItem("发送", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) return;
                    onMenuClick();
                }
            }));

    }

    private void onMenuClick() {
        // Both fields are trimmed and must be non-empty; an empty one shows a toast and stops
        // before any request or message is made.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (Sys.isStrEmpty(title)) {
            Sys.toast("标题不能为空");
            return;
        }
        if (Sys.isStrEmpty(content)) {
            Sys.toast("内容不能为空");
            return;
        }
        this.mData.setTitle(title);
        this.mData.setContent(content);

        //1.创建模式
        if (mType == EvaluateType.CREATE.ordinal()) {
            // Creates a new entry. On success WendaFragment is told to refresh through an
            // ActivityEvent carrying its simple class name, and then the activity closes. On error
            // only the server message is shown, and the screen stays open with the input intact.
            TreeMap<String, String> param = new TreeMap<>();
            param.put("getme", "1");
            param.put("title", this.mData.getTitle());
            param.put("content", this.mData.getContent());
            param.put("assessmentIdStr", this.mData.getAssessmentIdStr());


            //回调方式
            Api.getObj(String.class, "expert/api/Answer/addExpertAnswer", param, new OnApiObjCallback<String>() {
                @Override
                public void onObj(String sId) {
                    Sys.toast("保存成功");
                    EventBus.getDefault().post(new ActivityEvent(WendaFragment.class.getSimpleName()));//通知刷新
                    AnswerInfoActivity.this.finish();
                }

                @Override
                public void onError(int eCode, String eMsg) {
                    Sys.toast(eMsg);
                }
            });
        }

        //2.修改模式
        if (mType == EvaluateType.MODIFY.ordinal()) {
            TreeMap<String, String> param = new TreeMap<>();
            param.put("getme", "1");
            // MODIFY differs from CREATE only by sending the existing entry's id and using the
            // save endpoint; its callbacks behave the same.
            param.put("id", this.mData.getId() + "");
            param.put("title", this.mData.getTitle());
            param.put("content", this.mData.getContent());
            param.put("assessmentIdStr", this.mData.getAssessmentIdStr());
            //回调方式
            Api.getObj(String.class, "expert/api/Answer/saveExpertAnswer", param, new OnApiObjCallback<String>() {
                @Override
                public void onObj(String sId) {
                    Sys.toast("保存成功");
                    EventBus.getDefault().post(new ActivityEvent(WendaFragment.class.getSimpleName()));//通知刷新
                    AnswerInfoActivity.this.finish();
                }

                @Override
                public void onError(int eCode, String eMsg) {
                    Sys.toast(eMsg);
                }
            });
        }

        //3.IM发送模式
        if (mType == EvaluateType.SEND.ordinal()) {

            //回传给聊天界面
            String CHAT_TO_ACCOUNT = IMHelper.getInstance().getConfig().getLastChatAccount();

            // The text message is posted first, ahead of any attachment message. It is built and
            // posted even when the account is empty, whereas the attachment messages below are
            // not.
            IMMessage mMessage = MessageBuilder.createTextMessage(CHAT_TO_ACCOUNT, SessionTypeEnum.P2P, this.mData.getContent() + "");
            DdzxMessage msg = new DdzxMessage(DdzxMessageType.SEND, mMessage);
            EventBus.getDefault().post(msg);


            EvaluateSelectAdapter adapter = (EvaluateSelectAdapter) mAdapter;
            // Each selected evaluation item becomes its own custom message, and the account is
            // checked for each one. Example: two selected items and a non-empty account give three
            // DdzxMessage events, one text and two custom. With an empty account only the text
            // event is posted.
            List<EvaluateListPojo> list = adapter.getSelectedItems();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    Sys.out(" NAME = " + list.get(i).getTitle());
                    if (IMHelper.getInstance().getConfig().getLastChatAccount() != null && !IMHelper.getInstance().getConfig().getLastChatAccount().equals("") && !StringUtil.isEmpty(CHAT_TO_ACCOUNT)) {

                        AttachmentLiangbiao attachmentLiangbiao = new AttachmentLiangbiao();
                        // Title and content map across directly, type_id becomes the attachment id
                        // and cover becomes ext; the item title is also passed as the message
                        // content.
                        attachmentLiangbiao.getData().setTitle(list.get(i).getTitle());
                        attachmentLiangbiao.getData().setContent(list.get(i).getContent());
                        attachmentLiangbiao.getData().setId(list.get(i).getType_id());
                        attachmentLiangbiao.getData().setExt(list.get(i).getCover());

                        mMessage = MessageBuilder.createCustomMessage(CHAT_TO_ACCOUNT, SessionTypeEnum.P2P, list.get(i).getTitle(), attachmentLiangbiao);
                        msg = new DdzxMessage(DdzxMessageType.SEND, mMessage);
                        EventBus.getDefault().post(msg);

                    }
                }
            }
            // No NIM send call happens in this class; success is reported once the events are
            // posted. The CloseAnswerEvent goes out with its flag left false.
            Sys.toast("发送成功");
            EventBus.getDefault().post(new CloseAnswerEvent());
            finish();
        }
    }

    private void onRefreshList() {
        // Reloads the whole evaluation list for the current assessment ids. It is called from
        // initView and after each new selection.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("assessmentIdStr", this.mData.getAssessmentIdStr());
        Sys.out("assessmentIdStr = " + this.mData.getAssessmentIdStr());
        //回调方式
        loadDataWithEmpty("expert/api/evaluate/getlist", param);
    }

    @Subscribe
    public void onEvaluateSelecetEvent(EvaluateSelecetEvent event) {
        if (event == null) return;
        // Replaces the stored assessment ids with the new selection and reloads the list.
        this.mData.setAssessmentIdStr(event.getSelectStr());
        onRefreshList();
    }

    private void loadDataWithEmpty(String loadPath, TreeMap<String, String> map) {
        // Does nothing if the adapter is not built yet. It always asks for page 1 with pagesize
        // 999, overwriting any page keys already in the map.
        if (mAdapter == null) return;
        map.put("pagesize", getPageSize() + "");
        map.put("page", "1");
        Api.getList(EvaluateListPojo.class, loadPath, map, new OnApiListCallback<EvaluateListPojo>() {
            @Override
            public void onList(List<EvaluateListPojo> list) {
                // Success replaces the adapter data and resets mPage to 1 to match the request.
                // Example: 12 items is under 999, so the layout is told there is no more data.
                mAdapter.getData().clear();
                mAdapter.setNewData(list);
                mPage = 1;
                if (list.size() >= getPageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int eCode, String eMsg) {
                // A failed request shows an empty list instead of the previous one.
                refreshLayout.finishLoadMoreWithNoMoreData();
                mAdapter.setNewData(new ArrayList<>());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView, so the bus keeps no reference to the destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
