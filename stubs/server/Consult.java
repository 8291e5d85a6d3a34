/*
 * The consult tab's endpoints of the stand-in server (stubs/server/StubServer), on the "consult" part of
 * its seed: the common questions (collect type 7), the questions students ask (type 6) with their
 * solved state, and the notes and comments on videos and questions with their likes and best answer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Consult {

    private final StubServer server;
    private final JsonObject consult;
    private int lastId = 5000;

    Consult(StubServer server, JsonObject seed) {
        this.server = server;
        consult = seed.getAsJsonObject("consult");
    }

    /** Registers the consult endpoints; the detail and view count of other types stay with the ones given. */
    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("appanswer/getlist", this::commonQuestions);
        endpoints.put("userproblem/getlist", this::asks);
        endpoints.put("userproblem/addinfo", this::ask);
        endpoints.put("comment/commentlist", this::comments);
        endpoints.put("comment/addcomment", this::addComment);
        endpoints.put("comment/addzan", this::like);
        endpoints.put("comment/savehot", this::best);
        StubServer.Endpoint videoInfo = endpoints.get("articlemanage/getdatainfo");
        endpoints.put("articlemanage/getdatainfo", call -> isQuestion(call) ? info(call) : videoInfo.answer(call));
        StubServer.Endpoint videoCount = endpoints.get("articlemanage/setviewcount");
        endpoints.put("articlemanage/setviewcount", call -> isQuestion(call) ? viewCount(call) : videoCount.answer(call));
    }

    private static boolean isQuestion(StubServer.Call call) {
        return "6".equals(call.param("type")) || "7".equals(call.param("type"));
    }

    /** The page of the items that page / pagesize ask for. */
    private static JsonArray page(List<JsonObject> items, StubServer.Call call) {
        JsonArray list = new JsonArray();
        call.page(items, "pagesize", 15).forEach(list::add);
        return list;
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : consult.getAsJsonArray(list)) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String list, String id) {
        for (JsonObject item : all(list)) {
            if (id.equals(StubServer.text(item, "id"))) {
                return item;
            }
        }
        throw new StubServer.Refusal(0, "内容不存在");
    }

    private Object commonQuestions(StubServer.Call call) {
        server.user(call);
        List<JsonObject> questions = all("questions");
        int size = call.number("pagesize", 15);
        JsonObject data = new JsonObject();
        data.addProperty("count", questions.size());
        data.addProperty("page", call.number("page", 1));
        data.addProperty("pagesize", size);
        data.addProperty("page_num", (questions.size() + size - 1) / size);
        data.add("list", page(questions, call));
        return data;
    }

    /** A question asked, with the asker's name, school and picture. */
    private JsonObject asked(JsonObject ask, StubServer.Call call) {
        JsonObject item = ask.deepCopy();
        JsonObject asker = server.userByUuid(StubServer.text(ask, "uuid"));
        item.remove("uuid");
        item.addProperty("user_id", StubServer.text(ask, "uuid"));
        item.addProperty("realname", StubServer.text(asker, "realname"));
        item.addProperty("school_name", server.schoolName());
        item.addProperty("class_name", StubServer.text(asker, "class_name"));
        item.addProperty("pic_url", call.absolute("upload/tutor.png"));
        item.addProperty("comment_count", String.valueOf(comments("4", StubServer.text(ask, "id")).size()));
        item.addProperty("is_solve", StubServer.text(ask, "is_solve"));
        return item;
    }

    /** All questions by heat (desc 2) or time (desc 1); or the user's own, solved or not (is_solve, user_id). */
    private Object asks(StubServer.Call call) {
        server.user(call);
        List<JsonObject> asks = new ArrayList<>();
        for (JsonObject ask : all("asks")) {
            boolean mine = call.param("user_id").isEmpty() || call.param("user_id").equals(StubServer.text(ask, "uuid"));
            boolean solved = call.param("is_solve").isEmpty() || call.param("is_solve").equals(StubServer.text(ask, "is_solve"));
            if (mine && solved) {
                asks.add(asked(ask, call));
            }
        }
        if ("2".equals(call.param("desc"))) {
            asks.sort(Comparator.comparingInt((JsonObject ask) -> Integer.parseInt(StubServer.text(ask, "view_count"))).reversed());
        } else {
            asks.sort(Comparator.comparing((JsonObject ask) -> StubServer.text(ask, "create_time")).reversed());
        }
        JsonObject data = new JsonObject();
        data.add("list", page(asks, call));
        return data;
    }

    private Object ask(StubServer.Call call) {
        JsonObject user = server.user(call);
        if (call.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(0, "请输入您的问题");
        }
        JsonObject ask = new JsonObject();
        ask.addProperty("id", String.valueOf(++lastId));
        ask.addProperty("uuid", StubServer.text(user, "uuid"));
        ask.addProperty("content", call.param("content"));
        ask.addProperty("image_url", "");
        ask.addProperty("view_count", "0");
        ask.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ask.addProperty("is_solve", 0);
        consult.getAsJsonArray("asks").add(ask);
        call.msg = "提问成功";
        return String.valueOf(lastId);
    }

    /** The detail of a common question (type 7) or a question asked (type 6). */
    private Object info(StubServer.Call call) {
        server.user(call);
        if ("7".equals(call.param("type"))) {
            JsonObject question = find("questions", call.param("id")).deepCopy();
            question.addProperty("content", StubServer.text(question, "content").replace("src=\"upload/", "src=\"" + call.absolute("upload/")));
            return question;
        }
        JsonObject ask = asked(find("asks", call.param("id")), call);
        ask.addProperty("view", StubServer.text(ask, "view_count"));
        return ask;
    }

    private Object viewCount(StubServer.Call call) {
        server.user(call);
        boolean common = "7".equals(call.param("type"));
        JsonObject item = find(common ? "questions" : "asks", call.param("id"));
        String field = common ? "view" : "view_count";
        item.addProperty(field, String.valueOf(Integer.parseInt(StubServer.text(item, field)) + 1));
        return null;
    }

    private List<JsonObject> comments(String type, String relativeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : all("comments")) {
            if (type.equals(StubServer.text(comment, "type")) && relativeId.equals(StubServer.text(comment, "relative_id"))) {
                found.add(comment);
            }
        }
        return found;
    }

    /** Comments on an item, by likes (desc 1) or time; on a question asked (desc 2) the best answer first. */
    private Object comments(StubServer.Call call) {
        String me = StubServer.text(server.user(call), "uuid");
        List<JsonObject> found = comments(call.param("type"), call.param("relative_id"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject comment) -> StubServer.text(comment, "create_time")).reversed();
        if ("1".equals(call.param("desc"))) {
            found.sort(Comparator.comparingInt((JsonObject comment) -> comment.getAsJsonArray("zan").size()).reversed().thenComparing(byTime));
        } else if ("2".equals(call.param("desc"))) {
            found.sort(Comparator.comparingInt((JsonObject comment) -> -comment.get("is_best").getAsInt()).thenComparing(byTime));
        } else {
            found.sort(byTime);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : found) {
            JsonObject data = new JsonObject();
            data.addProperty("id", StubServer.text(comment, "id"));
            data.addProperty("from_user_name", StubServer.text(server.userByUuid(StubServer.text(comment, "uuid")), "realname"));
            data.addProperty("avatar", call.absolute("upload/tutor.png"));
            data.addProperty("content", StubServer.text(comment, "content"));
            data.addProperty("create_time", StubServer.text(comment, "create_time"));
            data.addProperty("zan", comment.getAsJsonArray("zan").size());
            data.addProperty("is_zan", comment.getAsJsonArray("zan").contains(new JsonPrimitive(me)) ? 1 : 0);
            data.addProperty("is_best", comment.get("is_best").getAsInt());
            JsonObject row = new JsonObject();
            String parent = StubServer.text(comment, "parent");
            if (!parent.isEmpty()) {
                JsonObject answered = find("comments", parent);
                row.addProperty("id", parent);
                row.addProperty("to_user_name", StubServer.text(server.userByUuid(StubServer.text(answered, "uuid")), "realname"));
                row.addProperty("content", StubServer.text(answered, "content"));
            }
            row.add("data", data);
            rows.add(row);
        }
        JsonObject list = new JsonObject();
        list.add("list", page(rows, call));
        return list;
    }

    /** A note or comment on an item, or a reply to a comment ("0" or no id: none). */
    private Object addComment(StubServer.Call call) {
        JsonObject user = server.user(call);
        if (call.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(0, "请输入您的感悟");
        }
        String parent = "0".equals(call.param("id")) ? "" : call.param("id");
        if (!parent.isEmpty()) {
            find("comments", parent);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(++lastId));
        comment.addProperty("type", call.param("type"));
        comment.addProperty("relative_id", call.param("relative_id"));
        comment.addProperty("parent", parent);
        comment.addProperty("uuid", StubServer.text(user, "uuid"));
        comment.addProperty("content", call.param("content"));
        comment.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.add("zan", new JsonArray());
        comment.addProperty("is_best", 0);
        consult.getAsJsonArray("comments").add(comment);
        call.msg = "发送成功";
        return new String[0];
    }

    /** A like, once a user. */
    private Object like(StubServer.Call call) {
        JsonPrimitive me = new JsonPrimitive(StubServer.text(server.user(call), "uuid"));
        JsonArray likes = find("comments", call.param("id")).getAsJsonArray("zan");
        if (likes.contains(me)) {
            throw new StubServer.Refusal(0, "已点赞");
        }
        likes.add(me);
        return new String[0];
    }

    /** The asker picks the best answer: the question is solved. */
    private Object best(StubServer.Call call) {
        String me = StubServer.text(server.user(call), "uuid");
        JsonObject ask = find("asks", call.param("content_id"));
        JsonObject comment = find("comments", call.param("id"));
        if (!me.equals(StubServer.text(ask, "uuid"))) {
            throw new StubServer.Refusal(0, "只有提问者可以设置最佳答案");
        }
        if (!StubServer.text(ask, "id").equals(StubServer.text(comment, "relative_id"))) {
            throw new StubServer.Refusal(0, "该回答不属于这个问题");
        }
        comment.addProperty("is_best", 1);
        ask.addProperty("is_solve", 1);
        call.msg = "设置成功";
        return new String[0];
    }
}
