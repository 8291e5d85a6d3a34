package com.teldato.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.IMApi;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.UserInfoPojo;
import com.teldato.nim.uikit.utils.IMConfig;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Names, avatars and user types of chat accounts. The logged-in user's come from its IM config;
 * the others' from the sender details each chat message carries (remote extension keys
 * "nickname", "avatar" and "utype"), as they are read, or, before any, from the server's profile
 * of the account (IMApi.GET_USER_INFO).
 */
public class UserInfoProvider {

    public static final String EXT_NICKNAME = "nickname";
    public static final String EXT_AVATAR = "avatar";
    public static final String EXT_UTYPE = "utype";

    /**
     * Keyed by account. Every access is synchronized on this map; keep new accesses that way.
     */
    private final Map<String, Info> infos = new HashMap<>();

    /** The account's profile, or null when nothing is known of it yet. */
    public Info getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        IMConfig config = IMHelper.getInstance().getConfig();
        // The own account is never cached: it is built from the config on each call, so a changed
        // name or avatar shows at once.
        if (account.equals(config.getAccount())) {
            return new Info(account, config.getUserName(), config.getAvatar(), config.getUtype());
        }
        synchronized (infos) {
            return infos.get(account);
        }
    }

    /** Asks the server's profile of an account nothing is known of yet, and runs known once it is learnt. */
    public void fetch(final String account, final Runnable known) {
        // Accounts already known, including the logged-in one, send no request, and known is then
        // not run.
        if (getUserInfo(account) != null) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        // The server wants only the numeric id, e.g. test141780 gives 141780.
        params.put("user_id", Sys.filterAccount(account));
        Api.getObj(UserInfoPojo.class, IMApi.GET_USER_INFO, params, new OnApiObjCallback<UserInfoPojo>() {
            @Override
            public void onObj(UserInfoPojo pojo) {
                record(account, pojo);
                known.run();
            }

            // On failure nothing is recorded and known never runs, so a later fetch asks again.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** Learns the account's name and user type from its profile, unless its messages told them already. */
    public void record(String account, UserInfoPojo pojo) {
        // A profile without a name is ignored, and the account stays unknown.
        if (pojo == null || pojo.getNickname() == null) {
            return;
        }
        synchronized (infos) {
            // Details from a message win: a profile never replaces an entry, and it carries no
            // avatar.
            if (!infos.containsKey(account)) {
                infos.put(account, new Info(account, pojo.getNickname(), null, pojo.getUtype()));
            }
        }
    }

    /** Learns the senders' details from the messages. */
    public void record(List<IMMessage> messages) {
        for (IMMessage m : messages) {
            record(m);
        }
    }

    public void record(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        // A message without a nickname says nothing of its sender and leaves any earlier entry
        // alone.
        if (ext == null || message.getFromAccount() == null || !ext.containsKey(EXT_NICKNAME)) {
            return;
        }
        Object utype = ext.get(EXT_UTYPE);
        // Unlike a profile, the newest message always replaces the entry. A utype that is not a
        // number, or is missing, gives 0.
        Info info = new Info(message.getFromAccount(), str(ext.get(EXT_NICKNAME)), str(ext.get(EXT_AVATAR)),
                utype instanceof Number ? ((Number) utype).intValue() : 0);
        synchronized (infos) {
            infos.put(info.getAccount(), info);
        }
    }

    /**
     * Keeps null as null instead of the text "null".
     */
    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    public static class Info implements UserInfo {
        private final String account;
        private final String name;
        private final String avatar;
        private final int utype;

        public Info(String account, String name, String avatar, int utype) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.utype = utype;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        public int getUtype() {
            return utype;
        }
    }
}
