/*
 * Sets up the NetEase IM SDK and its UI kit, signs users in, opens one-to-one chats and sends card
 * messages, all through static methods that share state in the IMHelper singleton's config. init
 * configures Sys, initializes the SDK (and, in the main process only, the UI kit, pinyin, the
 * custom attachment parser, the avatar handler, filters and the revoke observer), the web module
 * and the global refresh-layout defaults. Public login stores the caller's user fields, asks the
 * backend for IM credentials, stores those too, then checks the config and logs into the SDK.
 * startIM reads the same config before opening a chat. The send methods turn JSON or plain values
 * into custom attachments and either post them on EventBus or send them directly through
 * MsgService.
 */
package com.teldato.nim.uikit;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.teldato.nim.uikit.api.NimUIKit;
import com.teldato.nim.uikit.api.UIKitOptions;
import com.teldato.nim.uikit.api.model.session.SessionEventListener;
import com.teldato.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.LoginCallback;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.OnAvatarListener;
import com.teldato.nim.uikit.base.OnForwardClickListener;
import com.teldato.nim.uikit.base.OnLiangbiaoClickListener;
import com.teldato.nim.uikit.base.OnOpenEvaluateListener;
import com.teldato.nim.uikit.base.OnTokenExpireListener;
import com.teldato.nim.uikit.base.OnUnreadCountListener;
import com.teldato.nim.uikit.base.Pojo;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.config.NimSDKOptionConfig;
import com.teldato.nim.uikit.base.data.Dangan;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.base.data.Liangbiao;
import com.teldato.nim.uikit.base.ui.activity.UserProfileActivity;
import com.teldato.nim.uikit.base.ui.custom.LmsyHeader;
import com.teldato.nim.uikit.base.ui.custom.PaiClassicsHeader;
import com.teldato.nim.uikit.base.web.Web;
import com.teldato.nim.uikit.business.contact.core.query.PinYin;
import com.teldato.nim.uikit.business.session.activity.P2PMessageActivity;
import com.teldato.nim.uikit.business.session.module.MsgForwardFilter;
import com.teldato.nim.uikit.business.session.module.MsgRevokeFilter;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentStudentDangan;
import com.teldato.nim.uikit.business.session.viewholder.attachment.CustomAttachParser;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.IMInfo;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class IM {

    public static final boolean NEED_ALIAS = false;     // 需要别名支持
    /**
     * Each listener is a single static slot for the whole process; its setter below overwrites any
     * earlier listener, and null is accepted.
     */
    public static OnForwardClickListener onForwardClickListener;       // 留言转发
    public static OnUnreadCountListener onUnreadCountListener;       // 监听未读消息数量

    /**
     * Read by the avatar click handler in setSessionListener, which calls it only when it is
     * non-null.
     */
    public static OnAvatarListener onAvatarListener;       // 监听头像点击
    public static OnOpenEvaluateListener onOpenEvaluateListener;       // 用户点击了”开始评价“
    public static OnTokenExpireListener onTokenExpireListener;     // token 过期

    public static OnLiangbiaoClickListener onLiangbiaoClickListener;     // 点击量表 ( 测评系统定制 )

    /**
     * Forwards to Sys; the same Sys settings are also passed all at once by init.
     */
    public static void setDebug(boolean use) {
        Sys.setDebug(use);
    }

    public static void setDebugTag(String tag) {
        Sys.setDebugTag(tag);
    }

    /**
     * The SDK is initialized with an empty LoginInfo, so no account is signed in here; signing in
     * happens later through login.
     */
    private static void initIM(final Context context) {
        NIMClient.init(context, new LoginInfo(null, null), NimSDKOptionConfig.getSDKOptions());
        // UI kit setup runs only when NIMUtil reports the main process, so any other process the
        // SDK runs in gets just the core init.
        if (NIMUtil.isMainProcess(context)) {
            reInitIM(context);
        }
    }

    /**
     * NimUIKit.init runs first because the steps after it register listeners and filters on
     * NimUIKit; the method is public so the kit can be set up again without repeating
     * NIMClient.init.
     */
    public static void reInitIM(Context context) {
        NimUIKit.init(context, new UIKitOptions());
        NIMClient.toggleNotification(true);
        // 初始化拼音
        PinYin.init(context);
        // PinYin is initialized with the context before it is validated.
        PinYin.validate();
        // Registering the parser lets the SDK rebuild custom attachments, such as the ones the
        // send methods below create, from received messages.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());  // 自定义消息
        setSessionListener();
        registerMsgForwardFilter(); // 消息转发过滤器
        registerMsgRevokeFilter();  // 消息撤回过滤器
        registerMsgRevokeObserver();  // 消息撤回监听
    }


    /**
     * Installs the handler that decides what an avatar tap in a chat opens.
     */
    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage msg) {
                // Repeated taps reported by Sys.isFastClick are dropped.
                if (Sys.isFastClick()) {
                    return;
                }

                // Incoming robot messages are ignored; outgoing robot messages still fall through
                // to the own-profile branch.
                if (msg.getMsgType() == MsgTypeEnum.robot && msg.getDirect() == MsgDirectionEnum.In) {
                    // 机器人消息头像不响应
                    return;
                }

                try {
                    // Incoming messages: in RomaCareer mode, a team sender who is a team manager,
                    // or the sender of any non-team message, is handed to onAvatarListener with
                    // true; every other incoming case opens the sender's profile. Outgoing
                    // messages open the signed-in account's profile.
                    if (msg.getDirect() == MsgDirectionEnum.In) {
                        if (Sys.isRomaCareer()) {
                            if (msg.getSessionType() == SessionTypeEnum.Team) { // 群聊
                                if (UserInfoHelper.isTeamManage(
                                        msg.getSessionId(),
                                        msg.getFromAccount()
                                )) {
                                    if (onAvatarListener != null) {
                                        onAvatarListener.setOnClick(
                                                true,
                                                msg.getFromAccount()
                                        );
                                    }
                                } else {
                                    UserProfileActivity.start(msg.getFromAccount());
                                }
                            } else {
                                if (onAvatarListener != null) {
                                    onAvatarListener.setOnClick(
                                            true,
                                            msg.getFromAccount()
                                    );
                                }
                            }
                        } else {
                            UserProfileActivity.start(msg.getFromAccount());
                        }
                    } else {
                        UserProfileActivity.
                                start(IMHelper.getInstance().getConfig().getAccount());
                    }
                } catch (NumberFormatException e) {
                    // A NumberFormatException from any lookup or start call above ends in this
                    // toast; other exceptions are not caught here.
                    Sys.toast("信息获取失败");
                }
            }

            // Ack-message taps and avatar long presses have no action.
            @Override
            public void onAckMsgClicked(Context context, IMMessage imMessage) {

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage imMessage) {

            }
        });
    }

    // 注册消息转发过滤器
    private static void registerMsgForwardFilter() {
        // Returning false for every message means no message is kept out of forwarding.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(final IMMessage message) {
                return false;
            }
        });
    }

    // 注册消息撤回过滤器
    private static void registerMsgRevokeFilter() {
        // As with forwarding, false for every message means no message is kept out of revoking.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(final IMMessage message) {
                return false;
            }
        });
    }

    public static void setOnForwardClickListener(OnForwardClickListener l) {
        onForwardClickListener = l;
    }
    public static void setOnUnreadCountListener(OnUnreadCountListener l) {
        onUnreadCountListener = l;
    }

    public static void setOnAvatarListener(OnAvatarListener l) {
        onAvatarListener = l;
    }


    public static void setOnTokenExpireListener(OnTokenExpireListener l) {
        onTokenExpireListener = l;
    }

    public static void setOnOpenEvaluateListener(OnOpenEvaluateListener l) {
        onOpenEvaluateListener = l;
    }

    public static void setOnLiangbiaoClickListener(OnLiangbiaoClickListener l) {
        onLiangbiaoClickListener = l;
    }

    // 注册消息撤回观察者
    private static void registerMsgRevokeObserver() {
        // The true flag registers the observer; NimMessageRevokeObserver then receives revoke
        // events.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /**
     * Sys is set up first because the callbacks registered later read Sys values such as
     * isRomaCareer. The Application is passed to the SDK init and to Web.init.
     */
    public static void init(
            Application application,
            boolean debug,
            boolean seeLog,
            String needAlias
    ) {
        Sys.init(application, debug, seeLog, needAlias);
        initIM(application);
        Web.init(application);
        initHeaderAndFooter();
    }

    /**
     * 初始化刷新控件
     */
    public static void initHeaderAndFooter() {

        // 设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The header type is chosen each time a layout asks for one, so the RomaCareer setting
            // at that moment counts, not at registration.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(
                    @NonNull Context context,
                    @NonNull RefreshLayout layout
            ) {
                return Sys.isRomaCareer() ? new LmsyHeader(context) : new PaiClassicsHeader(context);
            }
        });

        // 设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(
                    @NonNull Context context,
                    @NonNull RefreshLayout layout
            ) {
                // The footer texts are static fields of ClassicsFooter, rewritten on every footer
                // creation, so the branch last taken sets the texts for footers built afterwards.
                // RomaCareer sets loading, failed and no-more texts; the other mode sets only the
                // no-more text and nulls the rest.
                if (Sys.isRomaCareer()) {
                    ClassicsFooter.REFRESH_FOOTER_PULLING = null;
                    ClassicsFooter.REFRESH_FOOTER_RELEASE = null;
                    ClassicsFooter.REFRESH_FOOTER_LOADING = "别着急，正在加载中呢~";
                    ClassicsFooter.REFRESH_FOOTER_REFRESHING = null;
                    ClassicsFooter.REFRESH_FOOTER_FINISH = null;
                    ClassicsFooter.REFRESH_FOOTER_FAILED = "唉呀，加载失败了~";
                    ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经到底啦~";
                } else {
                    ClassicsFooter.REFRESH_FOOTER_PULLING = null;
                    ClassicsFooter.REFRESH_FOOTER_RELEASE = null;
                    ClassicsFooter.REFRESH_FOOTER_LOADING = null;
                    ClassicsFooter.REFRESH_FOOTER_REFRESHING = null;
                    ClassicsFooter.REFRESH_FOOTER_FINISH = null;
                    ClassicsFooter.REFRESH_FOOTER_FAILED = null;
                    ClassicsFooter.REFRESH_FOOTER_NOTHING = "小π是有底线的~";
                }
                return new ClassicsFooter(context);
            }
        });
    }



    /**
     * Stores the IM account, token and user type in the shared config that the private login
     * reads.
     */
    private static void setLoginInfo(String account, String token, int uType) {
        IMHelper.getInstance().setConfig(account, token, uType);
    }

    /**
     * Second stage of sign-in: the backend-issued account and token are stored first, because the
     * private login reads them from the config, not from its arguments.
     */
    private static void login(
            String account,
            String token,
            final int type,
            final LoginCallback loginCallback
    ) {
        setLoginInfo(account, token, type);
        login(loginCallback);
    }

    /**
     * Passes the enum's numeric code on; for example UType.STUDENT becomes 1.
     */
    public static void login(
            UType userType,
            int personId,
            String personName,
            String schoolId,
            String schooltoken,
            final LoginCallback callback
    ) {
        login(
                userType.getType(),
                personId,
                personName,
                schoolId,
                schooltoken,
                callback
                );
    }

    /**
     * First stage of sign-in. The user's name, id, school id, school token and type are written to
     * the shared config and save is called before the token request, so these fields are set even
     * if the request fails. loginCallback must not be null, since both the error path and the SDK
     * result call it.
     */
    public static void login(
            int userType,
            int personId,
            String personName,
            String schoolId,
            String schoolToken,
            final LoginCallback loginCallback
    ) {
        IMHelper.getInstance().getConfig().setUserName(personName);
        IMHelper.getInstance().getConfig().setUserId(personId);
        IMHelper.getInstance().getConfig().setToken(schoolToken);
        IMHelper.getInstance().getConfig().setSchoolId(schoolId);
        IMHelper.getInstance().getConfig().setUtype(userType);
        IMHelper.getInstance().save();
        // On success the returned accid and token go to the second stage; a backend error reaches
        // loginCallback.onFailed with the backend's code and message.
        Api.getObj(
                IMInfo.class,
                "expert/im/chat/gettoken",
                new OnApiObjCallback<IMInfo>() {
                    @Override
                    public void onObj(IMInfo imInfo) {
                        login(
                                imInfo.getAccid(),
                                imInfo.getToken(),
                                userType,
                                loginCallback
                        );
                    }
                    @Override
                    public void onError(int code, String msg) {
                        loginCallback.onFailed(code, msg);
                    }
                }
        );
    }


    /**
     * 登录
     */
    private static void login(final LoginCallback loginCallback) {

        // These checks throw instead of reporting through the callback. In the public flow they
        // run inside the backend callback, so the exception is raised there, not to the caller of
        // login. A utype of 0 matches UType.NONE.
        if (IMHelper.getInstance().getConfig().getUtype() == 0) {
            throw new IllegalArgumentException("没有设置 utype, 学生 1,学校导师 2, 平台导师 10, 详见 IM.UType");
        }

        if (IMHelper.getInstance().getConfig().getAccount() == null) {
            throw new IllegalArgumentException("没有设置 account");
        }

        if (IMHelper.getInstance().getConfig().getToken() == null) {
            throw new IllegalArgumentException("没有设置 token");
        }

        // 打开本地数据缓存
        NIMClient.getService(AuthService.class).openLocalCache(IMHelper.getInstance().getConfig().getAccount());
        // The local cache is opened for the account first, then the SDK login uses the account and
        // the IM token from the config.
        NimUIKit.login(new LoginInfo(
                IMHelper.getInstance().getConfig().getAccount(), //IM: 用户账号
                IMHelper.getInstance().getConfig().getImToken()   //IM:token
        ), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                Sys.out(
                        " IM LOGIN onSuccess = "
                                + param.getAccount()
                                + " / "
                                + param.getAppKey()
                );
                // The LoginInfo returned by the SDK is stored before the caller is told, so the
                // config holds it when onSuccess runs.
                IMHelper.getInstance().setConfig(param);
                loginCallback.onSuccess(param, IMHelper.getInstance().getConfig().getUtype());
            }

            @Override
            public void onFailed(int code) {
                Sys.out(" IM LOGIN onFailed = " + code + " / IM登录失败");
                // The SDK gives only a code, so a fixed message is sent with it; callers can tell
                // this case from a backend failure only by the code.
                loginCallback.onFailed(code, "IM登录失败");
            }

            @Override
            public void onException(Throwable exception) {
                Sys.out(" IM LOGIN onException = " + " / IM登录发生异常");
                loginCallback.onException(exception);
            }
        });
    }



    /**
     * 登出
     */
    public static void logout() {
        // Signs out through the UI kit.
        NimUIKit.logout();
    }



    /**
     * 启动聊天界面
     *
     * @param account 导师云信 accid
     */
    public static void start(Context context, String account) {
        // A null message opens the chat without jumping to a particular message.
        startIM(context, account, null);
    }

    /**
     * 启动聊天界面
     *
     * @param account 导师云信 accid
     * @param msg     某条消息
     */
    public static void start(Context context, String account, IMMessage msg) {
        startIM(context, account, msg);
    }

    // 启动IM
    private static void startIM(
            Context context,
            String account,
            IMMessage msg // 定位到此条消息
    ) {
        // Same config checks as the private login, plus a non-empty peer account; each failure
        // throws IllegalArgumentException instead of opening the screen.
        if (IMHelper.getInstance().getConfig().getUtype() == 0) {
            throw new IllegalArgumentException("没有设置 utype, 学生 1,学校导师 2, 平台导师 10, 参见 IM.UType");
        }

        if (IMHelper.getInstance().getConfig().getAccount() == null) {
            throw new IllegalArgumentException("没有设置 account");
        }

        if (IMHelper.getInstance().getConfig().getToken() == null) {
            throw new IllegalArgumentException("没有设置 token");
        }

        if (StringUtil.isEmpty(account)) {
            throw new IllegalArgumentException("请传入正确的 account");
        }

        // A new default P2P customization is built for every launch.
        P2PMessageActivity.start(
                context,
                account,
                new DefaultP2PSessionCustomization(),
                msg
        );
    }


    /**
     * 导师发送量表结果
     *
     * @param tutorAccount        导师 accid
     * @param presetLiangbiaoJson 量表结果 JSON
     */
    public static void sendLiangbiaoJieguo(
            String tutorAccount,
            String presetLiangbiaoJson
    ) {
        // Shows the success toast by default.
        sendLiangbiaoJieguo(tutorAccount, presetLiangbiaoJson, true);
    }

    /**
     * 导师发送量表结果
     *
     * @param tutorAccount        导师 accid
     * @param presetLiangbiaoJson 量表结果 JSON
     */
    public static void sendLiangbiaoJieguo(
            String tutorAccount,
            String presetLiangbiaoJson,
            boolean needToast
    ) {
        // tutorAccount must not be null, since equals is called on it. Sending to the signed-in
        // account itself is refused with a toast.
        if (tutorAccount.equals(IMHelper.getInstance().getConfig().getAccount())) {
            Sys.toast("无法转发给自己");
            return;
        }

        Liangbiao liangbiao = null;

        // Malformed JSON is logged and nothing is sent; the caller gets no other signal. A null
        // result from parsing skips the send the same way.
        try {
            liangbiao = JSON.parseObject(presetLiangbiaoJson, Liangbiao.class);
        } catch (Exception e) {
            e.printStackTrace();
            Sys.out("量表数据异常: " + presetLiangbiaoJson);
        }

        if (liangbiao != null) {
            AttachmentLiangbiaoJieguo attachment =
                    new AttachmentLiangbiaoJieguo();

            // The card takes its id, title and image from the parsed result, with a fixed
            // description; the result name is also the message text.
            attachment.getData().setId(liangbiao.getLiangbiaoId());
            attachment.getData().setTitle(liangbiao.getLiangbiaoName());
            attachment.getData().setDesc("测评结果");
            attachment.getData().setExt(liangbiao.getLiangbiaoImage());

            IMMessage msg = MessageBuilder.createCustomMessage(
                    tutorAccount,
                    SessionTypeEnum.P2P,
                    liangbiao.getLiangbiaoName(),
                    attachment
            );

            // When the target is the last chat account, the message is posted on EventBus as a
            // DdzxMessage with code 1 and not sent here, and no toast is shown on this path.
            // Otherwise it goes straight to MsgService, with false marking it as a new send rather
            // than a resend.
            if (tutorAccount.equals(IMHelper.getInstance().getConfig().getLastChatAccount())) {
                DdzxMessage ddzxMessage = new DdzxMessage(1, msg);
                EventBus.getDefault().post(ddzxMessage);
            } else {
                // sendMessage
                NIMClient.getService(MsgService.class).sendMessage(msg, false)
                        .setCallback(
                                new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(final Void param) {
                                        // The toast appears only after the SDK reports success and
                                        // only when needToast is set; failures and exceptions
                                        // produce no message.
                                        if (needToast) {
                                            Sys.toastLong("发送成功");
                                        }
                                    }

                                    @Override
                                    public void onFailed(final int code) {

                                    }

                                    @Override
                                    public void onException(final Throwable exception) {

                                    }
                                }
                        );
            }
        }
    }

    /**
     * Unlike the JSON variant, this always posts to EventBus, with no self-send check and no
     * last-chat test, and the toast shows as soon as the event is posted, before any send result.
     */
    private static void sendLiangbiaoJieguo(
            String tutorAccount,
            int liangbiaoId,
            String liangbiaoName,
            String liangbiaoImage,
            String liangbiaoDesc,
            boolean needToast
    ) {
        AttachmentLiangbiaoJieguo attachment =
                new AttachmentLiangbiaoJieguo();

        attachment.getData().setId(liangbiaoId);
        attachment.getData().setTitle(liangbiaoName);
        attachment.getData().setDesc(liangbiaoDesc);
        attachment.getData().setExt(liangbiaoImage);

        IMMessage msg = MessageBuilder.createCustomMessage(
                tutorAccount,
                SessionTypeEnum.P2P,
                liangbiaoName,
                attachment
        );

        DdzxMessage ddzxMessage = new DdzxMessage(
                1,
                msg
        );

        EventBus.getDefault().post(ddzxMessage);

        if (needToast) {
            Sys.toastLong("发送成功");
        }
    }

    private static void sendLiangbiaoJieguo(
            String tutorAccount,
            int liangbiaoId,
            String liangbiaoName,
            String liangbiaoImage,
            boolean needToast
    ) {
        sendLiangbiaoJieguo(
                tutorAccount,
                liangbiaoId,
                liangbiaoName,
                liangbiaoImage,
                "测评结果",
                needToast
        );
    }

    /**
     * Public form using the fixed description and the toast; for example id 5 with name N sends a
     * card titled N, described as the evaluation result.
     */
    public static void sendLiangbiaoJieguo(
            String tutorAccount,
            int liangbiaoId,
            String liangbiaoName,
            String liangbiaoImage
    ) {
        sendLiangbiaoJieguo(
                tutorAccount,
                liangbiaoId,
                liangbiaoName,
                liangbiaoImage,
                "测评结果",
                true
        );
    }

    /**
     * 导师发送学生档案
     *
     * @param tutorAccount 导师 accid
     * @param jsonDangan   《档案》 JSON
     */
    public static void sendXueshengDangan(
            String tutorAccount,
            String jsonDangan
    ) {
        // Shows the success toast by default.
        sendXueshengDangan(tutorAccount, jsonDangan, true);
    }


    /**
     * 导师发送学生档案
     *
     * @param tutorAccount 导师 accid
     * @param jsonDangan   《档案》 JSON
     */
    public static void sendXueshengDangan(
            String tutorAccount,
            String jsonDangan,
            boolean needToast
    ) {
        // Same self-send guard as the scale-result sender; tutorAccount must not be null.
        if (tutorAccount.equals(IMHelper.getInstance().getConfig().getAccount())) {
            Sys.toast("无法转发给自己");
            return;
        }

        Dangan dangan = null;

        try {
            // Parse errors are logged and nothing is sent; a null parse result also skips sending.
            dangan = JSON.parseObject(jsonDangan, Dangan.class);
        } catch (Exception e) {
            e.printStackTrace();
            Sys.out("档案数据异常: " + jsonDangan);
        }

        if (dangan != null) {
            AttachmentStudentDangan attachment = new AttachmentStudentDangan();

            // All four card fields come from the parsed record, while the message text is a fixed
            // title rather than the record's own title.
            attachment.getData().setId(dangan.getId());
            attachment.getData().setTitle(dangan.getTitle());
            attachment.getData().setContent(dangan.getContent());
            attachment.getData().setFlag(dangan.getFlag());

            IMMessage msg = MessageBuilder.createCustomMessage(
                    tutorAccount,
                    SessionTypeEnum.P2P,
                    "个人成长档案",
                    attachment
            );

            // Same routing as the scale result: EventBus for the last chat account, otherwise a
            // direct send that toasts only on reported success.
            if (tutorAccount.equals(IMHelper.getInstance().getConfig().getLastChatAccount())) {
                DdzxMessage ddzxMessage = new DdzxMessage(1, msg);
                EventBus.getDefault().post(ddzxMessage);
            } else {
                NIMClient.getService(MsgService.class).sendMessage(msg, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(final Void param) {
                                if (needToast) {
                                    Sys.toastLong("发送成功");
                                }
                            }

                            @Override
                            public void onFailed(final int code) {

                            }

                            @Override
                            public void onException(final Throwable exception) {

                            }
                        });
            }
        }
    }


    /**
     * 更新im 个人信息 ( 头像, 昵称 )
     */
    public static void updateInfo(
            String mobile,
            String name,
            String pic
    ) {
        // The mobile argument is sent under "name", name under "nickname" and pic under "icon",
        // together with the stored token. TreeMap hands them to Api sorted by key: icon, name,
        // nickname, token.
        TreeMap<String, String> tm = new TreeMap<>();
        tm.put("name",mobile);
        tm.put("nickname",name);
        tm.put("icon",pic);
        tm.put("token", IMHelper.getInstance().getConfig().getToken());
        // The backend reply and any error are not passed back to the caller.
        Api.getObj(
                Pojo.class,
                "expert/im/chat/apiUpdateUser",
                tm,
                new OnApiObjCallback<Pojo>() {
                    @Override
                    public void onObj(Pojo obj) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }
        );
    }

    /**
     * 是否登录
     */
    public static boolean isLogined() {
        // Both must hold: the config's login flag and an SDK status of LOGINED. A stored login
        // with a dropped SDK connection gives false.
        return IMHelper.getInstance().getConfig().isLogin() &&
                NIMClient.getStatus() == StatusCode.LOGINED;
    }


    /**
     * getType supplies the number stored as the config's utype; NONE(0) is the value that login
     * and startIM reject. The codes are not in declaration order: SCHOOL_TEACHER is 11 and
     * PLATFORM_TEACHER is 10.
     */
    public enum UType {
        NONE(0),
        STUDENT(1), // 学生
        SCHOOL_TEACHER(11), // 学校老师
        PLATFORM_TEACHER(10), // 平台导师
        ROMA_CAREER(101);

        private int mType;

        UType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }
}
