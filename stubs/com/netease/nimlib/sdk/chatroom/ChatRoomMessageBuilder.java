/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * builds messages for a chat room (a picture message whose session is the room). */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ChatRoomMessageBuilder {

    /**
     * This gives a plain IMMessage, unlike the SDK, whose version gives a ChatRoomMessage.
     */
    public static IMMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
    }
}
