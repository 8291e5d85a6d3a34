package com.teldato.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.teldato.nim.uikit.api.NimUIKit;
import com.teldato.nim.uikit.api.model.user.UserInfoProvider;

/**
 * Display details of chat accounts.
 */
public class UserInfoHelper {

    /** The account's name, or the account itself while no name is known. */
    public static String getUserDisplayName(String account) {
        UserInfoProvider.Info info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /** The account's avatar URL, or null when none is known. */
    public static String getAvatar(String account) {
        UserInfoProvider.Info info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info == null || TextUtils.isEmpty(info.getAvatar()) ? null : info.getAvatar();
    }

    /** The account's user type (IM.UType), 0 while unknown. */
    public static int getUtype(String account) {
        UserInfoProvider.Info info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info == null ? 0 : info.getUtype();
    }

    /**
     * Whether the account manages the team. The chat keeps no team rosters (the app's chats are
     * one-to-one), so nobody counts as a team manager.
     */
    public static boolean isTeamManage(String teamId, String account) {
        return false;
    }

    /** A URI that Glide and image views can load a drawable of the app from. */
    public static String resourceIdToUri(int resId) {
        return "android.resource://" + NimUIKit.getContext().getPackageName() + "/" + resId;
    }
}
