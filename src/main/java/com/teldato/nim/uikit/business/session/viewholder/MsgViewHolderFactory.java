/*
 * Keeps a static map from attachment class to the view-holder class that draws it, filled through
 * register before messages are looked up. Lookup tries tip messages first, then walks from the
 * attachment's own class up its superclass chain and returns the first registered holder.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Which card draws which message: by the attachment's class (or its nearest registered
 * superclass); tips by MsgViewHolderTip; everything else as text.
 */
public class MsgViewHolderFactory {

    /**
     * Keyed by exact class, so registering the same attachment class again replaces its earlier
     * holder.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return MsgViewHolderTip.class;
        }
        if (message.getAttachment() != null) {
            Class<?> c = message.getAttachment().getClass();
            // The walk stops before Object, so an Object entry is never used. For example, a
            // FileAttachment subclass with no entry of its own gets the FileAttachment holder.
            while (c != null && c != Object.class) {
                Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
                if (holder != null) {
                    return holder;
                }
                c = c.getSuperclass();
            }
        }
        return MsgViewHolderText.class;
    }
}
