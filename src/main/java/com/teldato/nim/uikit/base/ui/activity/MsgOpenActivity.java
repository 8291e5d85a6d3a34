/*
 * Handles a tap on a message notification, then finishes right away. It reads the notification's
 * list of IMMessage from the intent and routes it. A single team message opens that team session,
 * and a single other message opens a chat with its sender. Two or more messages open
 * MultipleMsgActivity. Students skip the auth check, while other users need config.isAuth() to be
 * routed at all.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.impl.NimUIKitImpl;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.ArrayList;

public class MsgOpenActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Student branch: routes without checking auth, then always finishes and returns.
        if (Sys.isStudent()){//学生端处理通知
            ArrayList<IMMessage> notes = null;
            try {
                // The unchecked cast and the extra read are wrapped in try, so a bad extra leaves
                // notes null and nothing is opened.
                notes = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (notes != null && !notes.isEmpty()) {
                // Exactly one message is routed by its session type; a larger batch goes to the
                // combined message screen.
                if (notes.size() == 1) {
                    if (notes.get(0).getSessionType().equals(SessionTypeEnum.Team)) {
                        NimUIKitImpl.startTeamSession(Sys.context, notes.get(0).getSessionId());
                    } else {
                        IM.start(getApplicationContext(), notes.get(0).getFromAccount());
                    }
                } else {
                    MultipleMsgActivity.start();
                }
            }
            finish();
            return;
        }
        // Unauthorized users only get a toast. The early finish applies when the activity was
        // brought to front; otherwise the finish at the end runs instead.
        if (!IMHelper.getInstance().getConfig().isAuth()) {
            Sys.toastLong("审核通过后才可使用咨询服务哦~");
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        } else {
            ArrayList<IMMessage> notes = null;
            try {
                notes = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (notes != null && !notes.isEmpty()) {
                if (notes.size() == 1) {
                    if (notes.get(0).getSessionType().equals(SessionTypeEnum.Team)) {
                        NimUIKitImpl.startTeamSession(Sys.context, notes.get(0).getSessionId());
                    } else {
                        IM.start(getApplicationContext(), notes.get(0).getFromAccount());
                    }
                } else {
                    MultipleMsgActivity.start();
                }
            }
        }

        // Reached by the authorized branch and by the unauthorized, not-brought-to-front case.
        finish();
    }
}
