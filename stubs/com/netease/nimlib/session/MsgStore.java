/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * the device's message store (SQLite). Every message is kept once per account that holds it:
 * the sender's copy (Out) and, for a P2P chat, the receiver's copy (In, unread, not yet handed
 * to the receiver's observers). */
package com.netease.nimlib.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgStore extends SQLiteOpenHelper {
    private static final String T = "msg";
    private static final String COLS = "uuid, session_id, session_type, from_account, from_nick, direct, msg_type, "
            + "status, attach_status, content, attach, remote_ext, time, id";

    MsgStore(Context context) {
        super(context, "nim_stand_in.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T + " (id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL, "
                + "uuid TEXT NOT NULL, session_id TEXT, session_type TEXT, from_account TEXT, from_nick TEXT, "
                + "direct TEXT, msg_type TEXT, status TEXT, attach_status TEXT, content TEXT, attach TEXT, "
                + "remote_ext TEXT, time INTEGER, unread INTEGER DEFAULT 0, delivered INTEGER DEFAULT 1)");
        db.execSQL("CREATE INDEX msg_owner_session ON " + T + " (owner, session_id, time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores (or, for a message the owner already holds, rewrites) the owner's copy of a message. */
    public synchronized void save(String owner, IMMessage m, boolean unread, boolean delivered) {
        ContentValues v = new ContentValues();
        v.put("owner", owner);
        v.put("uuid", m.getUuid());
        v.put("session_id", m.getSessionId());
        v.put("session_type", name(m.getSessionType()));
        v.put("from_account", m.getFromAccount());
        v.put("from_nick", m.getFromNick());
        v.put("direct", name(m.getDirect()));
        v.put("msg_type", name(m.getMsgType()));
        v.put("status", name(m.getStatus()));
        v.put("attach_status", name(m.getAttachStatus()));
        v.put("content", m.getContent());
        v.put("attach", m.getAttachment() == null ? null : m.getAttachment().toJson(false));
        v.put("remote_ext", m.getRemoteExtension() == null ? null : JSON.toJSONString(m.getRemoteExtension()));
        v.put("time", m.getTime());
        v.put("unread", unread ? 1 : 0);
        v.put("delivered", delivered ? 1 : 0);
        SQLiteDatabase db = getWritableDatabase();
        int n = db.update(T, v, "owner = ? AND uuid = ?", new String[]{owner, m.getUuid()});
        if (n == 0) {
            db.insert(T, null, v);
        }
    }

    /** Rewrites the attachment and its state in every copy of a message (its file is shared on the device). */
    public synchronized void updateAttachment(IMMessage m) {
        ContentValues v = new ContentValues();
        v.put("attach", m.getAttachment() == null ? null : m.getAttachment().toJson(false));
        v.put("attach_status", name(m.getAttachStatus()));
        getWritableDatabase().update(T, v, "uuid = ?", new String[]{m.getUuid()});
    }

    public synchronized void delete(String owner, String uuid) {
        getWritableDatabase().delete(T, "owner = ? AND uuid = ?", new String[]{owner, uuid});
    }

    /** Removes every account's copy of a message. */
    public synchronized void deleteAll(String uuid) {
        getWritableDatabase().delete(T, "uuid = ?", new String[]{uuid});
    }

    /**
     * Up to limit messages of one conversation next to the anchor (older or newer), in time order
     * (ascending when asc). An anchor the owner does not hold (time 0) means "from the newest" for
     * QUERY_OLD and "from the oldest" for QUERY_NEW.
     */
    public synchronized List<IMMessage> query(String owner, String sessionId, SessionTypeEnum type,
                                              IMMessage anchor, boolean older, int limit, boolean asc) {
        long anchorTime = anchor == null ? 0 : anchor.getTime();
        long anchorId = -1;
        if (anchor != null && anchor.getUuid() != null) {
            Cursor c = getReadableDatabase().rawQuery("SELECT id, time FROM " + T + " WHERE owner = ? AND uuid = ?",
                    new String[]{owner, anchor.getUuid()});
            if (c.moveToFirst()) {
                anchorId = c.getLong(0);
                anchorTime = c.getLong(1);
            }
            c.close();
        }
        String where = "owner = ? AND session_id = ? AND session_type = ?";
        List<String> args = new ArrayList<>();
        args.add(owner);
        args.add(sessionId);
        args.add(name(type));
        if (anchorId >= 0) {
            where += older ? " AND (time < ? OR (time = ? AND id < ?))" : " AND (time > ? OR (time = ? AND id > ?))";
            args.add(String.valueOf(anchorTime));
            args.add(String.valueOf(anchorTime));
            args.add(String.valueOf(anchorId));
        } else if (anchorTime > 0) {
            where += older ? " AND time < ?" : " AND time > ?";
            args.add(String.valueOf(anchorTime));
        }
        String order = older ? "time DESC, id DESC" : "time ASC, id ASC";
        List<IMMessage> list = read("SELECT " + COLS + " FROM " + T + " WHERE " + where + " ORDER BY " + order
                + " LIMIT " + Math.max(1, limit), args.toArray(new String[0]));
        if (older == asc) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /** The owner's received messages not yet handed to its observers; they are marked as handed over. */
    public synchronized List<IMMessage> takeUndelivered(String owner) {
        String[] args = {owner};
        List<IMMessage> list = read("SELECT " + COLS + " FROM " + T + " WHERE owner = ? AND delivered = 0 ORDER BY time, id", args);
        ContentValues v = new ContentValues();
        v.put("delivered", 1);
        getWritableDatabase().update(T, v, "owner = ? AND delivered = 0", args);
        return list;
    }

    public synchronized int unreadCount(String owner) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + T + " WHERE owner = ? AND unread = 1",
                new String[]{owner});
        int n = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return n;
    }

    public synchronized void clearUnread(String owner, String sessionId, SessionTypeEnum type) {
        ContentValues v = new ContentValues();
        v.put("unread", 0);
        getWritableDatabase().update(T, v, "owner = ? AND session_id = ? AND session_type = ?",
                new String[]{owner, sessionId, name(type)});
    }

    /** The owner's messages whose text contains the keyword, newest first. */
    public synchronized List<IMMessage> search(String owner, String keyword) {
        String like = "%" + keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        return read("SELECT " + COLS + " FROM " + T + " WHERE owner = ? AND content LIKE ? ESCAPE '\\' "
                + "ORDER BY time DESC, id DESC LIMIT 200", new String[]{owner, like});
    }

    private List<IMMessage> read(String sql, String[] args) {
        List<IMMessage> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            MsgTypeEnum type = MsgTypeEnum.valueOf(c.getString(6));
            IMMessageImpl m = new IMMessageImpl(c.getString(0), c.getString(1),
                    SessionTypeEnum.valueOf(c.getString(2)), type);
            m.fromAccount = c.getString(3);
            m.fromNick = c.getString(4);
            m.direct = value(MsgDirectionEnum.class, c.getString(5), MsgDirectionEnum.In);
            m.status = value(MsgStatusEnum.class, c.getString(7), MsgStatusEnum.success);
            m.attachStatus = value(AttachStatusEnum.class, c.getString(8), AttachStatusEnum.def);
            m.content = c.getString(9);
            m.attachment = parseAttachment(type, c.getString(10));
            String ext = c.getString(11);
            if (ext != null) {
                JSONObject json = JSON.parseObject(ext);
                m.remoteExtension = json == null ? null : new HashMap<>(json);
            }
            m.time = c.getLong(12);
            list.add(m);
        }
        c.close();
        return list;
    }

    private static MsgAttachment parseAttachment(MsgTypeEnum type, String json) {
        if (json == null) {
            return null;
        }
        switch (type) {
            case image:
                return JSON.parseObject(json, ImageAttachment.class);
            case audio:
                return JSON.parseObject(json, AudioAttachment.class);
            case file:
                return JSON.parseObject(json, FileAttachment.class);
            case custom:
                MsgAttachmentParser p = NimCore.parser();
                return p == null ? null : p.parse(json);
            default:
                return null;
        }
    }

    private static <E extends Enum<E>> E value(Class<E> type, String name, E fallback) {
        return name == null ? fallback : Enum.valueOf(type, name);
    }

    private static String name(Enum<?> e) {
        return e == null ? null : e.name();
    }
}
