package com.teldato.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.business.session.module.Container;

import java.io.Serializable;

/**
 * A button under a chat's input (send a picture, a scale, ...): its icon and title, and what a tap
 * does in the chat it is placed in.
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    /**
     * Transient, so a deserialized action has a null container until setContainer is called again.
     * Until then the getters and sendMessage below throw.
     */
    private transient Container container;
    /** Place among the chat's actions; it tags the request codes of screens the action opens. */
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /** Result of a screen the action opened with makeRequestCode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Reads the container, so setContainer must have run first.
     */
    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /** A request code that names this action (index + 1 in the high byte) and its own code (low byte). */
    protected int makeRequestCode(int requestCode) {
        // Example: index 2 and code 5 give (3 << 8) + 5 = 773. Only the low 8 bits of requestCode
        // are kept, so 0x105 also becomes 5. The index is offset by one so that index 0 still sets
        // the high byte. The result fits in 16 bits while the index is at most 254.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
