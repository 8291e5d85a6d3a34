/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the client's state on the device (context, logged-in account, status, observers) and the
 * hand-over of events to the app's observers on the main thread. It connects nowhere: messages
 * live in MsgStore, one copy per account on this device. */
package com.netease.nimlib.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimCore {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static SDKOptions options;
    private static MsgStore store;

    /** The account whose local data is open (openLocalCache or login); null before any. */
    private static volatile String account;
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile MsgAttachmentParser parser;

    private static final List<Observer<StatusCode>> STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> RECEIVE_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> MSG_STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> REVOKE_OBSERVERS = new CopyOnWriteArrayList<>();

    private NimCore() {
    }

    /** The start of the client in a (new) app process: nobody is logged in and nobody observes yet. */
    public static synchronized void init(Context ctx, SDKOptions opts) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        options = opts;
        if (store != null) {
            store.close();
            store = null;
        }
        account = null;
        status = StatusCode.UNLOGIN;
        parser = null;
        STATUS_OBSERVERS.clear();
        RECEIVE_OBSERVERS.clear();
        MSG_STATUS_OBSERVERS.clear();
        REVOKE_OBSERVERS.clear();
    }

    public static Context context() {
        if (context == null) {
            throw new IllegalStateException("NIMClient.init has not been called");
        }
        return context;
    }

    public static synchronized MsgStore store() {
        if (store == null) {
            store = new MsgStore(context());
        }
        return store;
    }

    /** Folder that holds attachment files of every account on this device. */
    public static File fileRoot() {
        File root = options != null && options.sdkStorageRootPath != null
                ? new File(options.sdkStorageRootPath)
                : new File(context().getFilesDir(), "nim");
        root.mkdirs();
        return root;
    }

    public static String account() {
        return account;
    }

    public static StatusCode status() {
        return status;
    }

    public static MsgAttachmentParser parser() {
        return parser;
    }

    public static void setParser(MsgAttachmentParser p) {
        parser = p;
    }

    public static void openLocalCache(String acc) {
        account = acc;
    }

    public static void setStatus(StatusCode code) {
        status = code;
        for (Observer<StatusCode> o : STATUS_OBSERVERS) {
            runOnMain(() -> o.onEvent(code));
        }
    }

    private static long lastTime;

    /** Message time in ms, strictly increasing so that messages keep the order they were made in. */
    public static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    public static void observeStatus(Observer<StatusCode> observer, boolean register) {
        observe(STATUS_OBSERVERS, observer, register);
    }

    public static void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        observe(RECEIVE_OBSERVERS, observer, register);
    }

    public static void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(MSG_STATUS_OBSERVERS, observer, register);
    }

    public static void observeRevoke(Observer<IMMessage> observer, boolean register) {
        observe(REVOKE_OBSERVERS, observer, register);
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Hands the messages that reached the logged-in account while it was away to the receive observers. */
    public static void deliverPending() {
        String acc = account;
        if (acc == null || status != StatusCode.LOGINED) {
            return;
        }
        List<IMMessage> pending = store().takeUndelivered(acc);
        if (pending.isEmpty()) {
            return;
        }
        for (Observer<List<IMMessage>> o : RECEIVE_OBSERVERS) {
            List<IMMessage> copy = new ArrayList<>(pending);
            runOnMain(() -> o.onEvent(copy));
        }
    }

    public static void notifyMsgStatus(IMMessage message) {
        for (Observer<IMMessage> o : MSG_STATUS_OBSERVERS) {
            runOnMain(() -> o.onEvent(message));
        }
    }

    public static void notifyRevoke(IMMessage message) {
        for (Observer<IMMessage> o : REVOKE_OBSERVERS) {
            runOnMain(() -> o.onEvent(message));
        }
    }
}
