/*
 * Sends a picked image file as an image message to the current conversation. It overrides
 * onPicked, receives the file and builds the message according to the container's session type.
 */
package com.teldato.nim.uikit.business.session.actions;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 图片
 */
public class ImageAction extends PickImageAction {

    public ImageAction(int iconResId, int titleId) {
        super(iconResId, titleId, true);
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;

        // A chat-room session uses the chat-room builder. A null container or any other session
        // type falls to the regular builder, which reads getSessionType. Both use the file name as
        // the display name.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }

        sendMessage(message);
    }
}
