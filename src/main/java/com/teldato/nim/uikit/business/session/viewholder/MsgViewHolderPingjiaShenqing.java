/*
 * Shows a confirm card with rate and cancel actions; rating sends a form to the server and then
 * posts events that update the chat. inflateContentView wires both buttons and shows them only on
 * received messages. bindContentView shows the attachment title on received messages and a fixed
 * sentence on sent ones. Results leave this class only as DdzxMessage events on the default
 * EventBus: code 2 carries this message, and code 1 carries a new tip message.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.ui.custom.NimRateDialog;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderPingjiaShenqing extends MsgViewHolderBase {

    private TextView title;

    public MsgViewHolderPingjiaShenqing(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_confirm;
    }

    @Override
    protected void inflateContentView() {

        // disableClick() comes first. The container itself gets only the long-click listener, at
        // the end of this method.
        disableClick();

        title = (TextView) findViewById(R.id.message_item_title);
        final TextView cancelView = (TextView) findViewById(R.id.message_item_cancel);
        final TextView okView = (TextView) findViewById(R.id.message_item_ok);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }


                // A new NimRateDialog is created on each tap. Nothing is sent until its listener's
                // sendOk fires with the score, the score remarks and the remarks.
                NimRateDialog nimRateDialog = new NimRateDialog(context);
                nimRateDialog.setPingjiaListener(new NimRateDialog.OnPingjiaListener() {

                    @Override
                    public void sendOk(String score, String scoreRemarks, String remarks) {
                        //评价
                        TreeMap<String, String> params = new TreeMap<>();
                        // Each value is prefixed with "", so a null becomes the text "null"
                        // instead of throwing. Student id, display name and expert id are read
                        // from the current IM config at submit time, not from the message.
                        params.put("student_id", "" + IMHelper.getInstance().getConfig().getUserId());
                        params.put("student_name", "" + UserInfoHelper.getUserDisplayName(IMHelper.getInstance().getConfig().getAccount()));
                        params.put("expert_id", "" + IMHelper.getInstance().getConfig().getLastChatTeacherId());
                        params.put("score", "" + score);
                        params.put("score_remarks", "" + scoreRemarks);
                        params.put("remarks", "" + remarks);
                        params.put("evaluate_type", "2");

                        Api.get("expert/api/Evaluate/addEvaluate", params, new OnApiCallback() {

                            @Override
                            public void onSuccess(String data) {
                                //服务端处理好，提示用户
                                IMMessage sendMessage = MessageBuilder.createTipMessage(message.getSessionId(), SessionTypeEnum.P2P);
                                sendMessage.setContent(context.getResources().getString(R.string.nim_request_pingjia_refuse));

                                // Events are posted only after the server reports success: first
                                // code 2 for this confirm message, then code 1 for a new P2P tip
                                // in the same session. The tip's text comes from
                                // R.string.nim_request_pingjia_refuse. On error, the server's info
                                // is shown as a toast and no event is posted.
                                DdzxMessage event0 = new DdzxMessage(2, message);
                                DdzxMessage event1 = new DdzxMessage(1, sendMessage);

                                EventBus.getDefault().post(event0);
                                EventBus.getDefault().post(event1);
                            }

                            @Override
                            public void onError(int msg, String info) {
                                Sys.toast("" + info);
                            }
                        });
                    }
                });

                nimRateDialog.show();

            }
        });

        okView.setText("评价");
        cancelView.setText("取消");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }

                // Cancel posts only the code 2 event for this message, with no server call and no
                // tip.
                DdzxMessage event = new DdzxMessage(2, message);
                EventBus.getDefault().post(event);
            }
        });

        // For received messages, both buttons and their layout are shown, and the rate button's
        // color follows the first matching role check. For sent messages, all three are hidden.
        if (isReceivedMessage()) {
            if (Sys.isRomaCareer()) {
                okView.setTextColor(context.getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
            } else if (Sys.isStudent()) {
                okView.setTextColor(context.getResources().getColor(R.color.nim_ddzx_student_blue_dark));
            } else {
                okView.setTextColor(context.getResources().getColor(R.color.nim_ddzx_teacher_blue_dark));
            }
            cancelView.setVisibility(View.VISIBLE);
            okView.setVisibility(View.VISIBLE);
            findViewById(R.id.nim_message_confirm_layout).setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
            okView.setVisibility(View.GONE);
            findViewById(R.id.nim_message_confirm_layout).setVisibility(View.GONE);
        }

        findViewById(R.id.message_item_container).setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindContentView() {

        // Received messages show the attachment's title. Sent ones show a fixed sentence, so their
        // attachment is not read here.
        if (isReceivedMessage()) {
            title.setText(getAtatachment().getData().getTitle());
        } else {
            title.setText("您已结束本次咨询!");
        }

    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

}
