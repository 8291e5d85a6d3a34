package com.teldato.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.data.DdzxMessageType;

import org.greenrobot.eventbus.EventBus;

/**
 * A message was taken back: the open chat is told to drop it from its list.
 */
public class NimMessageRevokeObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage message) {
        // Null events are dropped. The DEL message goes to whoever subscribes on the default
        // EventBus.
        if (message != null) {
            EventBus.getDefault().post(new DdzxMessage(DdzxMessageType.DEL, message));
        }
    }
}
