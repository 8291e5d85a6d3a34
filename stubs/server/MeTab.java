/*
 * The Me tab's endpoints of the stand-in server (stubs/server/StubServer): the student's province,
 * the school terms of the student's class (the growth archive), the parents bound to the student, the agreement and privacy pages, and the career tree on the "career_tree" part of its seed: points, the daily sign-in (once a day,
 * its points and the streak it keeps, its time to the second), the points a student has to exchange (offered until exchanged, added once),
 * the day's dynamics, the sign-in top list and the growth guide.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Set;

class MeTab {

    private static final int SIGN_POINTS = 5;

    private final StubServer server;
    private final JsonObject trees;
    private final JsonObject seed;

    MeTab(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        trees = seed.getAsJsonObject("career_tree");
    }

    void register(Map<String, StubServer.Endpoint> endpoints, Set<String> html) {
        endpoints.put("school/eidt", this::province);
        endpoints.put("careertreemanage/getlist", this::tree);
        endpoints.put("careertreemanage/addtreemark", this::signIn);
        endpoints.put("careertreemanage/gettoplist", this::topList);
        endpoints.put("careertree/help.html", call -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>成长攻略</title></head>"
                + "<body><h1>成长攻略</h1><p>每日签到积分+" + SIGN_POINTS + "，积分让你的生涯树长大。</p></body></html>");
        html.add("careertree/help.html");
        endpoints.put("parents/getparentlist", this::parents);
        endpoints.put("studentdata/getschoolterm", this::schoolTerms);
        for (String page : seed.getAsJsonObject("pages").keySet()) {
            endpoints.put(page, call -> seed.getAsJsonObject("pages").get(page).getAsString());
            html.add(page);
        }
    }

    /** The parent accounts bound to the student. */
    private Object parents(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement element : seed.getAsJsonArray("parents")) {
            if (uuid.equals(StubServer.text(element.getAsJsonObject(), "student_uuid"))) {
                JsonObject parent = element.getAsJsonObject().deepCopy();
                parent.remove("student_uuid");
                list.add(parent);
            }
        }
        return list;
    }

    /** The terms of the student's class, a page of the growth archive each. */
    private Object schoolTerms(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement element : seed.getAsJsonArray("school_terms")) {
            if (classId.equals(StubServer.text(element.getAsJsonObject(), "class_id"))) {
                list.add(element);
            }
        }
        return list;
    }

    private Object province(StubServer.Call call) {
        JsonObject user = server.user(call);
        JsonObject data = new JsonObject();
        data.addProperty("province_id", StubServer.text(user, "province_id"));
        data.addProperty("province_id_zh", StubServer.text(user, "province_id_zh"));
        return data;
    }

    private JsonObject treeOf(JsonObject user) {
        String uuid = StubServer.text(user, "uuid");
        if (!trees.has(uuid)) {
            JsonObject tree = new JsonObject();
            tree.addProperty("score", 0);
            tree.addProperty("streak", 0);
            trees.add(uuid, tree);
        }
        JsonObject tree = trees.getAsJsonObject(uuid);
        if (!tree.has("today")) {
            tree.add("today", new JsonArray());
        }
        return tree;
    }

    private static boolean signedToday(JsonObject tree) {
        return LocalDate.now().toString().equals(StubServer.text(tree, "last_sign"));
    }

    /** The student's points, the tree's stage they reach, today's sign-in and dynamics. */
    private Object tree(StubServer.Call call) {
        JsonObject user = server.user(call);
        JsonObject tree = treeOf(user);
        JsonObject data = new JsonObject();
        int score = tree.get("score").getAsInt();
        data.addProperty("score", score);
        data.addProperty("tree_mode", Math.min(4, score / 20));
        data.addProperty("credit_code", signedToday(tree) ? 1 : 0);
        int exchangeable = tree.has("exchangeable") ? tree.get("exchangeable").getAsInt() : 0;
        data.addProperty("alert_code", exchangeable > 0 ? 1 : 0);
        data.addProperty("alert_msg", exchangeable > 0 ? "你有" + exchangeable + "积分可以兑换" : "");
        data.addProperty("help_url", call.absolute("careertree/help.html"));
        data.add("list", signedToday(tree) ? tree.getAsJsonArray("today") : new JsonArray());
        return data;
    }

    /** The daily sign-in (type 1): its points once a day, and the streak of days in a row; type 6 exchanges the points to exchange. */
    private Object signIn(StubServer.Call call) {
        JsonObject user = server.user(call);
        JsonObject tree = treeOf(user);
        if ("6".equals(call.param("type"))) {
            int exchangeable = tree.has("exchangeable") ? tree.get("exchangeable").getAsInt() : 0;
            if (exchangeable <= 0) {
                throw new StubServer.Refusal(0, "暂无可兑换的积分");
            }
            tree.addProperty("score", tree.get("score").getAsInt() + exchangeable);
            tree.addProperty("exchangeable", 0);
            call.msg = "兑换成功";
            return "兑换成功，积分+" + exchangeable;
        }
        if (!"1".equals(call.param("type"))) {
            throw new StubServer.Refusal(0, "暂无可兑换的积分");
        }
        if (signedToday(tree)) {
            throw new StubServer.Refusal(0, "今天已经签到过了");
        }
        boolean inARow = LocalDate.now().minusDays(1).toString().equals(StubServer.text(tree, "last_sign"));
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        tree.addProperty("streak", inARow ? tree.get("streak").getAsInt() + 1 : 1);
        tree.addProperty("score", tree.get("score").getAsInt() + SIGN_POINTS);
        tree.addProperty("last_sign", LocalDate.now().toString());
        tree.addProperty("sign_time", now);
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(System.nanoTime()));
        record.addProperty("type", "1");
        record.addProperty("score", String.valueOf(SIGN_POINTS));
        record.addProperty("user_id", StubServer.text(user, "user_id"));
        record.addProperty("new_score", "+" + SIGN_POINTS);
        record.addProperty("type_name", "每日签到");
        record.addProperty("create_time_name", "今天 " + now);
        JsonArray today = new JsonArray();
        today.add(record);
        tree.add("today", today);
        call.msg = "签到成功";
        return "签到成功，积分+" + SIGN_POINTS;
    }

    /** Today's earliest signer and the longest streak of the students. */
    private Object topList(StubServer.Call call) {
        server.user(call);
        JsonObject early = null;
        JsonObject longest = null;
        for (String uuid : trees.keySet()) {
            JsonObject tree = trees.getAsJsonObject(uuid);
            JsonObject student = server.userByUuid(uuid);
            if (student == null) {
                continue;
            }
            if (signedToday(tree) && (early == null || StubServer.text(tree, "sign_time").compareTo(StubServer.text(early, "update_time")) < 0)) {
                early = new JsonObject();
                early.addProperty("realname", StubServer.text(student, "realname"));
                early.addProperty("update_time", StubServer.text(tree, "sign_time"));
                early.addProperty("pic_url", "");
            }
            if (longest == null || tree.get("streak").getAsInt() > Integer.parseInt(StubServer.text(longest, "sign_count"))) {
                longest = new JsonObject();
                longest.addProperty("realname", StubServer.text(student, "realname"));
                longest.addProperty("sign_count", tree.get("streak").getAsString());
                longest.addProperty("pic_url", "");
            }
        }
        JsonObject data = new JsonObject();
        data.add("early", early);
        data.add("continuous", longest);
        return data;
    }
}
