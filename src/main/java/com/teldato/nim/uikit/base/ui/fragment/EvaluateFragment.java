/*
 * Shows the evaluation list in one large page. When an ActivityEvent names this class, it sends
 * each selected item as a custom P2P message to the account passed in the arguments. The messages
 * are not sent here: each one is wrapped in a DdzxMessage and posted on the EventBus for another
 * subscriber, and then the hosting activity is closed. EventBus registration follows the view: it
 * starts in initView and ends in onDestroyView.
 */
package com.teldato.nim.uikit.base.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.data.EvaluateListPojo;
import com.teldato.nim.uikit.base.data.EvaluateType;
import com.teldato.nim.uikit.base.ui.adapter.EvaluateSelectAdapter;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiao;
import com.teldato.nim.uikit.common.util.string.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EvaluateFragment extends BaseRvFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view;
    }

    @Override
    protected View initView(View view) {
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSend(ActivityEvent evt) {
        if (evt == null || evt.getClassName() == null) return;
        // Events are matched by simple class name, so only events addressed to this fragment class
        // are handled.
        if (!evt.getClassName().equals(getClass().getSimpleName())) return;

        // The cast holds because initAdapter returns an EvaluateSelectAdapter.
        EvaluateSelectAdapter adapter = ((EvaluateSelectAdapter) getAdapter());
        List<EvaluateListPojo> selectedItemList = adapter.getSelectedItems();
        if (selectedItemList == null || selectedItemList.isEmpty()) {
            Sys.toast("请选择一个量表");
            return;
        }
        for (EvaluateListPojo pojo : selectedItemList) {
            if (pojo == null) continue;
            // An item produces no message when the arguments or the NimData_ACCOUNT value are
            // missing.
            if (getArguments() == null) continue;
            String account = getArguments().getString("NimData_ACCOUNT");
            if (StringUtil.isEmpty(account)) continue;
            AttachmentLiangbiao attachment = new AttachmentLiangbiao();
            attachment.getData().setTitle(pojo.getTitle());
            attachment.getData().setContent(pojo.getContent());
            // The attachment carries the item's type id as its id and its cover as ext.
            attachment.getData().setId(pojo.getType_id());
            attachment.getData().setExt(pojo.getCover());
            IMMessage msg = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, pojo.getTitle(), attachment);
            DdzxMessage ddzxMessage = new DdzxMessage(1, msg);
            EventBus.getDefault().post(ddzxMessage);
        }
        Sys.toast("发送成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void onDataRefresh() {
        onRefresh(EvaluateListPojo.class, "expert/api/evaluate/getlist");
    }

    @Override
    protected void onDataLoadMore() {
        onRefresh(EvaluateListPojo.class, "expert/api/evaluate/getlist");
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new EvaluateSelectAdapter(R.layout.item_evaluate_select, EvaluateType.SEND.ordinal());
    }

    @Override
    protected int getPageSize() {
        // At 998 rows per request, a single refresh fetches up to 998 entries.
        return 998;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

}
