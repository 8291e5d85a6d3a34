/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: cookies kept in memory and in an SQLite
 * database of the app, so they outlive the process. A cookie replaces the one of the same name, domain
 * and path; an expired one is removed. */
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {

    private static final String TABLE = "cookie";

    private final SQLiteOpenHelper helper;
    private final List<Cookie> cookies = new ArrayList<>();

    public DBCookieStore(Context context) {
        // This stub keeps its own database file and table, and it offers only save and load,
        // unlike OkGo's DBCookieStore, which shares OkGo's database and has further methods for
        // listing and removing cookies.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT NOT NULL, domain TEXT NOT NULL, path TEXT NOT NULL,"
                        + " host TEXT NOT NULL, cookie TEXT NOT NULL, PRIMARY KEY (name, domain, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The host a cookie came from is kept so its Set-Cookie text can be parsed again.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"host", "cookie"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                HttpUrl url = new HttpUrl.Builder().scheme("https").host(cursor.getString(0)).build();
                Cookie cookie = Cookie.parse(url, cursor.getString(1));
                if (cookie != null) cookies.add(cookie);
            }
        }
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> received) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long now = System.currentTimeMillis();
        for (Cookie cookie : received) {
            remove(cookie);
            String[] key = {cookie.name(), cookie.domain(), cookie.path()};
            db.delete(TABLE, "name = ? AND domain = ? AND path = ?", key);
            if (cookie.expiresAt() <= now) continue;
            cookies.add(cookie);
            ContentValues values = new ContentValues();
            values.put("name", cookie.name());
            values.put("domain", cookie.domain());
            values.put("path", cookie.path());
            values.put("host", url.host());
            values.put("cookie", cookie.toString());
            db.insert(TABLE, null, values);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> matching = new ArrayList<>();
        List<Cookie> expired = new ArrayList<>();
        // This stub matches cookies to the request with OkHttp's Cookie.matches, whereas OkGo's
        // store looks cookies up by the host they came from.
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() <= now) expired.add(cookie);
            else if (cookie.matches(url)) matching.add(cookie);
        }
        if (!expired.isEmpty()) {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (Cookie cookie : expired) {
                remove(cookie);
                db.delete(TABLE, "name = ? AND domain = ? AND path = ?",
                        new String[]{cookie.name(), cookie.domain(), cookie.path()});
            }
        }
        return matching;
    }

    private void remove(Cookie cookie) {
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Cookie kept = iterator.next();
            if (kept.name().equals(cookie.name()) && kept.domain().equals(cookie.domain())
                    && kept.path().equals(cookie.path())) {
                iterator.remove();
            }
        }
    }
}
