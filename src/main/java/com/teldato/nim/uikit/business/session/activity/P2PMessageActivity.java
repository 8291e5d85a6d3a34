/*
 * Chat screen for one account. onCreate reads the account, session type, customization and
 * optional anchor from the intent. It builds a Container that the actions and the message list
 * share, and saves the account as the last chat in the stored config. All sending goes through
 * sendMessage: from the input box, from actions through the container's proxy, and from
 * DdzxMessage events. A ChangeAccountEvent rebuilds the container and reloads the list for another
 * account. Activity results go to the list panel and to the action named in the request code's
 * high byte.
 */
package com.teldato.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ChangeAccountEvent;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.data.DdzxMessageType;
import com.teldato.nim.uikit.business.session.actions.BaseAction;
import com.teldato.nim.uikit.business.session.module.Container;
import com.teldato.nim.uikit.business.session.module.ModuleProxy;
import com.teldato.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;
import com.teldato.nim.uikit.impl.NimUIKitImpl;
import com.teldato.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.teldato.nim.uikit.utils.IMHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one account: its messages, a text input with a send button and the role's
 * actions (pictures, cards). While it is open it is the "last chat" (IMConfig.lastChatAccount),
 * and the module's screens hand it messages to send or drop through DdzxMessage events.
 */
public class P2PMessageActivity extends UI implements ModuleProxy {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_SESSION_TYPE = "type";
    private static final String EXTRA_CUSTOMIZATION = "customization";
    private static final String EXTRA_ANCHOR = "anchor";

    private String account;
    private SessionTypeEnum sessionType;
    private DefaultP2PSessionCustomization customization;
    private Container container;
    private MessageListPanelEx messageListPanel;
    private EditText messageEditText;

    /**
     * Opens the chat with the account; anchor, when given, is the message to scroll to.
     */
    public static void start(Context context, String contactId, DefaultP2PSessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        intent.putExtra(EXTRA_SESSION_TYPE, SessionTypeEnum.P2P);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        if (anchor != null) {
            intent.putExtra(EXTRA_ANCHOR, anchor);
        }
        // Starting an activity from a context that is not an activity needs NEW_TASK; from an
        // activity, the chat opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.message_history_activity, null);
        setContentView(rootView);
        setToolBar(R.id.toolbar, new NimToolBarOptions());

        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        // A missing type falls back to P2P, the same type that start always puts in.
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (DefaultP2PSessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        // Without a customization in the intent, the default one supplies the actions.
        if (customization == null) {
            customization = new DefaultP2PSessionCustomization();
        }
        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);

        // Built before initActions and the message list, because both of them take it.
        container = new Container(this, account, sessionType, this);
        // Saved at once, so the config names this chat while it is open.
        setLastChatAccount(account);
        setTitle(UserInfoHelper.getUserDisplayName(account));
        // The title starts as the locally known name and is set again when the user info fetch
        // completes and when the list has loaded.
        NimUIKitImpl.getUserInfoProvider().fetch(account, () -> setTitle(UserInfoHelper.getUserDisplayName(account)));

        initInput();
        initActions((LinearLayout) findViewById(R.id.layout_actions));

        messageListPanel = new MessageListPanelEx(container, rootView, anchor);
        messageListPanel.setOnLoadedListener(new Runnable() {
            @Override
            public void run() {
                setTitle(UserInfoHelper.getUserDisplayName(account));
            }
        });
        // Registered last, after the list panel exists, because the event handlers use it.
        EventBus.getDefault().register(this);
    }

    private void initInput() {
        messageEditText = findViewById(R.id.et_content);
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the input scrolls the list to the newest message.
                    onInputPanelExpand();
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEditText.getText().toString();
                // Empty input sends nothing and leaves the box as it is.
                if (StringUtil.isEmpty(text)) {
                    return;
                }
                if (sendMessage(MessageBuilder.createTextMessage(account, sessionType, text))) {
                    // The text is cleared only when sendMessage reports success, which this
                    // class's sendMessage always does.
                    messageEditText.setText("");
                }
            }
        });
    }

    /** One button (icon over title) per action of the user's role. */
    private void initActions(LinearLayout actionsLayout) {
        int size = ScreenUtil.dip2px(40);
        for (int i = 0; i < customization.actions.size(); i++) {
            final BaseAction action = customization.actions.get(i);
            // Each action needs the container before it is tapped, because getActivity, getAccount
            // and sendMessage read from it.
            action.setContainer(container);
            // The index is the action's place in customization.actions, and onActivityResult uses
            // it to find the action again; index 2, for example, gives request codes from 768 to
            // 1023.
            action.setIndex(i);

            LinearLayout button = new LinearLayout(this);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = ScreenUtil.dip2px(8);
            button.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(this);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            icon.setImageResource(action.getIconResId());
            button.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(this);
            title.setText(action.getTitleId());
            title.setTextSize(12);
            button.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped.
                    if (Sys.isFastClick()) {
                        return;
                    }
                    action.onClick();
                }
            });
            actionsLayout.addView(button);
        }
    }

    private void setLastChatAccount(String chatAccount) {
        IMHelper.getInstance().getConfig().setLastChatAccount(chatAccount);
        // Saving the config keeps the value beyond the in-memory object.
        IMHelper.getInstance().save();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so messages that arrived while it was covered are
        // marked read.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
        NimUIKitImpl.notifyUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        messageListPanel.onDestroy();
        // Cleared only if the config still names this chat; if another account has been set since,
        // it is left as it is.
        if (account != null && account.equals(IMHelper.getInstance().getConfig().getLastChatAccount())) {
            setLastChatAccount("");
        }
    }

    @Override
    public void onBackPressed() {
        // The panel handles back first, then the activity closes.
        messageListPanel.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The panel sees every result, whatever its code.
        messageListPanel.onActivityResult(requestCode, resultCode, data);
        // The high byte names the action that opened the screen (BaseAction.makeRequestCode).
        int index = (requestCode >> 8) - 1;
        // For example, 769 is (3 << 8) + 1, which gives index 2 and own code 1; any code below 256
        // gives index -1 and reaches no action.
        if (index >= 0 && index < customization.actions.size()) {
            // The action receives only the low byte, which is the code it passed to
            // makeRequestCode.
            customization.actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Messages to send in this chat, or to drop from it, from the module's other screens and cards. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDdzxMessage(DdzxMessage event) {
        IMMessage msg = event.getMsg();
        // Events without a message, or for another chat's session, are ignored.
        if (msg == null || account == null || !account.equals(msg.getSessionId())) {
            return;
        }
        if (event.getType() == DdzxMessageType.SEND) {
            sendMessage(msg);
        } else if (event.getType() == DdzxMessageType.DEL) {
            // DEL removes the message from the local history and from the shown list; any other
            // type does nothing.
            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
            messageListPanel.deleteItem(msg);
        }
    }

    /** Continues the chat with another account (a platform tutor taking over a student). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAccount(ChangeAccountEvent event) {
        // An empty account, or the one already shown, changes nothing.
        if (StringUtil.isEmpty(event.getAccount()) || event.getAccount().equals(account)) {
            return;
        }
        account = event.getAccount();
        // Only the account changes; the session type stays as it was.
        container = new Container(this, account, sessionType, this);
        for (BaseAction action : customization.actions) {
            // Each action keeps its own container reference, so each one is given the new
            // container; without this, the actions would still act on the old account.
            action.setContainer(container);
        }
        setLastChatAccount(account);
        setTitle(UserInfoHelper.getUserDisplayName(account));
        // The list reloads with the new container, and then the new chat's unread count is
        // cleared.
        messageListPanel.reload(container);
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
        NimUIKitImpl.notifyUnreadCount();
    }

    /** Sends with the sender's name, avatar and role attached, so the other side can show them. */
    @Override
    public boolean sendMessage(IMMessage message) {
        // Sender info is attached first, so both the list entry and the sent message carry it.
        NimUIKitImpl.putSenderInfo(message);
        messageListPanel.onMsgSend(message);
        // The list shows the message before the service sends it, and true is returned without
        // waiting for the send's outcome.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        hideKeyboard(messageEditText);
        // Clearing focus lets the next tap into the input fire onFocusChange again, which scrolls
        // to the bottom.
        messageEditText.clearFocus();
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press menus are on here, unlike on the read-only history screen.
        return true;
    }

    /** Messages here carry no footer, so there is nothing to tap. */
    @Override
    public void onItemFooterClick(IMMessage message) {
    }
}
