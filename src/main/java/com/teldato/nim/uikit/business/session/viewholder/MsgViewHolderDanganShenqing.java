/*
 * Renders a chat card for an archive request, with accept and decline buttons that only the
 * receiver sees. Inflation wires the button listeners and sets visibility and colours by
 * direction; binding only sets the title. Accept checks archive permission and a fast-click guard,
 * then opens ArchiveSelectActivity with the bound message. Decline builds a P2P tip carrying
 * refusal text and posts two DdzxMessage events, code 2 for the request and code 1 for the tip.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.config.IMPermission;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.ui.activity.ArchiveSelectActivity;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderDanganShenqing extends MsgViewHolderBase {
    private TextView title;

    public MsgViewHolderDanganShenqing(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_confirm;
    }

    @Override
    protected void inflateContentView() {
        disableClick();

        title = (TextView) findViewById(R.id.message_item_title);
        TextView cancel = (TextView) findViewById(R.id.message_item_cancel);
        TextView ok = (TextView) findViewById(R.id.message_item_ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without archive permission the user only gets a toast and no screen opens.
                if (!IMPermission.hasArchivePermission()){
                    Sys.toast(R.string.student_limited);
                    return;
                }
                if (Sys.isFastClick())
                    return;



                // The listener reads the holder's message field when tapped, so it acts on
                // whatever message is bound at that moment, not the one present at inflation.
                ArchiveSelectActivity.start(message);



            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Sys.isFastClick())
                    return;

                // The tip goes to the request's session id and is always typed P2P.
                IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), SessionTypeEnum.P2P);
                tip.setContent(context.getResources().getString(R.string.nim_request_archive_refuse));


                DdzxMessage ddzxMessage = new DdzxMessage(2,message);
                DdzxMessage tipMessage = new DdzxMessage(1,tip);
                // The request event is posted before the tip event; subscribers receive both on
                // the default EventBus.
                EventBus.getDefault().post(ddzxMessage);
                EventBus.getDefault().post(tipMessage);


            }
        });




        // The accept colour follows the role checks in order, falling back to the teacher colour
        // when neither earlier check matches.
        if (isReceivedMessage()){

            if (Sys.isRomaCareer())
                ok.setTextColor(context.getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
            else if (Sys.isStudent())
                ok.setTextColor(context.getResources().getColor(R.color.nim_ddzx_student_blue_dark));
            else
                ok.setTextColor(context.getResources().getColor(R.color.nim_ddzx_teacher_blue_dark));

            cancel.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            findViewById(R.id.nim_message_confirm_layout).setVisibility(View.VISIBLE);
        }else{
            cancel.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            findViewById(R.id.nim_message_confirm_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.message_item_container).setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindContentView() {
        if (isReceivedMessage()){
            // Received cards take the title from the attachment data; sent cards show fixed text.
            title.setText(getAtatachment().getData().getTitle());
        }else{
            title.setText("您向对方申请了一份成长档案");
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }
}
