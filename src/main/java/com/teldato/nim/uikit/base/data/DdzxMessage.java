/*
 * Pairs an IM message with an int action code, whose values are the constants in DdzxMessageType,
 * plus an optional next-account string. AnswerInfoActivity builds instances with SEND and posts
 * them on EventBus.
 */
package com.teldato.nim.uikit.base.data;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class DdzxMessage implements Serializable {

    private int type;
    private IMMessage msg;
    private String nextAccount;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IMMessage getMsg() {
        return msg;
    }

    public void setMsg(IMMessage msg) {
        this.msg = msg;
    }

    /**
     * Use this constructor when a message must travel with the action code.
     */
    public DdzxMessage(int type, IMMessage msg) {
        this.type = type;
        this.msg = msg;
    }

    public DdzxMessage(int type) {
        this.type = type;
        msg = msg;
    }


    public String getNextAccount() {
        return nextAccount;
    }

    public void setNextAccount(String nextAccount) {
        this.nextAccount = nextAccount;
    }
}
