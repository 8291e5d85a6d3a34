/*
 * The related articles and videos of a college or major (their brief's links) on the stand-in server
 * (stubs/server/StubServer), on the "home" part of its seed: the articles and videos that name the
 * college (relate_type 1) or major (2), an article's or a video's details with the student's collect
 * (collect types 4 and 5, kept by Home), and the comments on them (object type 1 an article, 3 a video):
 * a comment, or a reply kept under the comment its thread starts from.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Related {

    private final StubServer server;
    private final Home home;
    private final JsonObject library;
    private int lastId = 8000;

    Related(StubServer server, JsonObject seed, Home home) {
        this.server = server;
        this.home = home;
        library = seed.getAsJsonObject("home");
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("student/api/College/getArticleList", call -> list(call, "articles", call.param("releven_id")));
        endpoints.put("api/College/getVideoList", call -> list(call, "videos", call.param("id")));
        endpoints.put("student/api/Article/getInfo", this::articleInfo);
        endpoints.put("student/api/College/videoInfo", this::videoInfo);
        for (String service : new String[]{"school/", ""}) {
            endpoints.put(service + "api/CommentManage/getMixedList", this::comments);
            endpoints.put(service + "api/CommentManage/addInfo", this::addComment);
        }
    }

    /** The articles or videos that name the college or major, paged by page / pagesize. */
    private Object list(StubServer.Call call, String kind, String relateId) {
        server.user(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : library.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject();
            if (call.param("type").equals(StubServer.text(item, "relate_type")) && relateId.equals(StubServer.text(item, "relate_id"))) {
                JsonObject row = item.deepCopy();
                row.addProperty("cover", call.absolute(StubServer.text(item, "cover")));
                row.addProperty("collect_count", String.valueOf(home.collectCount("articles".equals(kind) ? "4" : "5", StubServer.text(item, "id"))));
                row.addProperty("note_count", String.valueOf(thread("articles".equals(kind) ? "1" : "3", StubServer.text(item, "id"), "").size()));
                found.add(row);
            }
        }
        JsonArray list = new JsonArray();
        call.page(found, "pagesize", 10).forEach(list::add);
        return list;
    }

    private Object articleInfo(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject info = home.article(call.param("id")).deepCopy();
        info.addProperty("pic_url", call.absolute(StubServer.text(info, "cover")));
        info.addProperty("avatar", call.absolute("upload/tutor.png"));
        info.addProperty("collect", home.collectCount("4", call.param("id")));
        JsonObject collect = home.collect(uuid, "4", call.param("id"));
        info.addProperty("is_collect", collect == null ? 0 : 1);
        info.addProperty("collect_id", collect == null ? 0 : collect.get("id").getAsInt());
        return info;
    }

    private Object videoInfo(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject info = home.video(call.param("id")).deepCopy();
        info.addProperty("avatar", call.absolute("upload/tutor.png"));
        info.addProperty("content", call.absolute(StubServer.text(info, "url")));
        info.addProperty("create_time", StubServer.text(info, "publish_time"));
        info.addProperty("collect_count", home.collectCount("5", call.param("id")));
        JsonObject collect = home.collect(uuid, "5", call.param("id"));
        info.addProperty("collect_id", collect == null ? "" : StubServer.text(collect, "id"));
        return info;
    }

    /** The comments on the object (pid none: all threads, newest first) or the one thread, with its replies. */
    private Object comments(StubServer.Call call) {
        server.user(call);
        JsonArray list = new JsonArray();
        List<JsonObject> threads = thread(call.param("object_type"), call.param("object_id"), "");
        if (!call.param("pid").isEmpty()) {
            threads.removeIf(comment -> !call.param("pid").equals(StubServer.text(comment, "id")));
        }
        for (JsonObject comment : call.page(threads, "pagesize", 10)) {
            JsonObject row = row(call, comment);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : thread(call.param("object_type"), call.param("object_id"), StubServer.text(comment, "id"))) {
                replies.add(row(call, reply));
            }
            row.add("p_list", replies);
            row.addProperty("p_count", replies.size());
            list.add(row);
        }
        return list;
    }

    /** The comments on the object that answer the comment (or none), newest first. */
    private List<JsonObject> thread(String objectType, String objectId, String pid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : library.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (objectType.equals(StubServer.text(comment, "object_type")) && objectId.equals(StubServer.text(comment, "object_id"))
                    && pid.equals(StubServer.text(comment, "pid"))) {
                found.add(0, comment);
            }
        }
        return found;
    }

    private JsonObject row(StubServer.Call call, JsonObject comment) {
        JsonObject user = server.userByUuid(StubServer.text(comment, "uuid"));
        JsonObject row = comment.deepCopy();
        row.addProperty("realname", StubServer.text(user, "realname"));
        row.addProperty("pic_url", call.absolute("upload/tutor.png"));
        row.addProperty("user_utype", "1");
        row.addProperty("create_time_name", StubServer.text(comment, "create_time").split(" ")[0]);
        return row;
    }

    /** A comment on an article or video, or a reply: one to a reply goes under its thread, naming whom it answers. */
    private Object addComment(StubServer.Call call) {
        JsonObject user = server.user(call);
        if (call.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(0, "请输入您的评论");
        }
        if ("1".equals(call.param("object_type"))) {
            home.article(call.param("object_id"));
        } else {
            home.video(call.param("object_id"));
        }
        String pid = "";
        String content = call.param("content");
        if (!call.param("pid").isEmpty()) {
            JsonObject answered = comment(call.param("pid"));
            pid = StubServer.text(answered, "pid").isEmpty() ? StubServer.text(answered, "id") : StubServer.text(answered, "pid");
            if (!StubServer.text(answered, "pid").isEmpty()) {
                content = "回复 " + StubServer.text(server.userByUuid(StubServer.text(answered, "uuid")), "realname") + ":" + content;
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(++lastId));
        comment.addProperty("object_type", call.param("object_type"));
        comment.addProperty("object_id", call.param("object_id"));
        comment.addProperty("pid", pid);
        comment.addProperty("uuid", StubServer.text(user, "uuid"));
        comment.addProperty("content", content);
        comment.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        library.getAsJsonArray("comments").add(comment);
        call.msg = "评论成功";
        return String.valueOf(lastId);
    }

    private JsonObject comment(String id) {
        for (JsonElement element : library.getAsJsonArray("comments")) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "评论不存在");
    }
}
