package com.teldato.nim.uikit.base.data;

/**
 * EventBus event asking the open chat to switch to another account's conversation.
 */
public class ChangeAccountEvent {
    /**
     * The IM account whose conversation the chat should show.
     */
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
