/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * registration of observers of received messages, of sent messages' status and of revoked messages. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.NimCore;

import java.util.List;

/**
 * Unlike the SDK, where this is an interface, only three observers exist here.
 */
public class MsgServiceObserve {
    MsgServiceObserve() {
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimCore.observeReceive(observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NimCore.observeMsgStatus(observer, register);
    }

    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        NimCore.observeRevoke(observer, register);
    }
}
