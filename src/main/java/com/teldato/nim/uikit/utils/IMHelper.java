/*
 * Process-wide holder of the single IMConfig, persisted as one JSON string under a fixed
 * SharedPreferences key. The config is loaded lazily on the first getConfig call. Each setter
 * changes it through getConfig and then calls save, which rewrites the whole JSON. Sys.context
 * must be set before any call that loads or saves. The class also formats team names for display.
 */
package com.teldato.nim.uikit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.model.Team;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Sys;

public class IMHelper {
    private static final String DDZX_TEACHER_SP = "DDZX_TEACHER_SP";
    private static final String DDZX_TEACHER_DATA = "DDZX_TEACHER_DATA";
    private static final IMHelper instance = new IMHelper();

    public static IMHelper getInstance() {
        return instance;
    }

    private IMHelper() {

    }

    private IMConfig config;

    /**
     * 设置utype
     * @param type
     */
    public void setUType(IM.UType type) {
        getConfig().setUtype(type.getType());
        save();
    }

    /**
     * 设置IM相关信息
     */
    public void setConfig(LoginInfo info) {
        // info must not be null; account and token are replaced and the config marked logged in,
        // other fields keep their values.
        getConfig().setAccount(info.getAccount());
        getConfig().setImToken(info.getToken());
        getConfig().setLogin(true);
        save();
    }

    /**
     * 设置IM相关信息
     */
    public void setConfig(String account, String imToken,  int utype) {
        getConfig().setAccount(account);
        getConfig().setImToken(imToken);
        getConfig().setUtype(utype);
        save();
    }

    public IMConfig getConfig() {
        if (config == null) {
            // Loaded once, and later calls return the same object, so direct changes to it are
            // stored only after save runs.
            config = load();
        }
        return config;
    }

    public void save() {
        SharedPreferences sp = Sys.context.getApplicationContext().getSharedPreferences(DDZX_TEACHER_SP,
                Context.MODE_PRIVATE);
        // The full bean is serialized on every call and apply writes asynchronously, so the most
        // recent save wins.
        sp.edit().putString(DDZX_TEACHER_DATA, JSON.toJSONString(getConfig())).apply();
    }

    public IMConfig load() {
        SharedPreferences sharedPreferences = Sys.context.getSharedPreferences(DDZX_TEACHER_SP, Context.MODE_PRIVATE);
        // With nothing stored, the fallback is the JSON of a fresh IMConfig, so a first run yields
        // empty strings and zero numbers instead of a null config.
        config = JSON.parseObject(sharedPreferences.getString(DDZX_TEACHER_DATA, JSON.toJSONString(new IMConfig())), IMConfig.class);
        return config;
    }

    public static String getTeamNameWithCount(Team t) {
        String name = "No Team Name";
        if (t != null) {
            name = t.getName();
            // Example: a 12-character name keeps its first 10 characters plus "...", and with 5
            // members it reads "<first 10>...(5人)". A null team gives "No Team Name(0人)".
            if (!TextUtils.isEmpty(name) && name.length() > 10) {
                name = t.getName().substring(0, 10) + "...";
            }
        }
        return name + "(" + (t != null ? t.getMemberCount() : 0) + "人)";
    }

}
