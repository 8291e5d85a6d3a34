/*
 * The interactive classroom's endpoints of the stand-in server (stubs/server/StubServer), on the
 * "classroom" part of its seed: a class's lessons with their activities, joining by a scanned code or
 * a sign code, and the work a student hands in on an activity (answers, a photo on the wall, a choice
 * with its reason, the career exercises' portrait, roles, journey, life line or family tree), kept per
 * student and activity as a result the result screens show, and the family tree's page (game.saas.<domain>).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Classroom {

    private final StubServer server;
    private final JsonArray lessons;
    private final JsonArray results;
    /** student uuid + "/" + lesson id, for each lesson the student has joined. */
    private final Set<String> joined = new HashSet<>();
    private int lastId = 2500;

    Classroom(StubServer server, JsonObject seed) {
        this.server = server;
        lessons = seed.getAsJsonObject("classroom").getAsJsonArray("lessons");
        results = seed.getAsJsonObject("classroom").getAsJsonArray("results");
    }

    void register(Map<String, StubServer.Endpoint> endpoints, Set<String> html) {
        endpoints.put("student/api/Interaction/scanCode", this::scan);
        endpoints.put("student/api/Interaction/numberSign", this::sign);
        endpoints.put("student/api/Interaction/getContentList", this::contentList);
        endpoints.put("student/api/Interaction/tchStarInteract", this::start);
        endpoints.put("career/getcurrenttermhistorycourse", this::history);
        endpoints.put("student/api/Interaction/getQuestionList", call -> item(call, call.param("id")).get("questions"));
        endpoints.put("interaction/stuinsertquestion", this::answerQuestions);
        endpoints.put("interaction/insertpiconword", this::insertPicOnWord);
        endpoints.put("interaction/interaction_interactdetail", this::detail);
        endpoints.put("stuinteraction/getiqcontent", call -> item(call, call.param("id")));
        endpoints.put("stuinteraction/findiqcontent", this::earlierChoice);
        endpoints.put("stuinteraction/stuinsertiq", this::choose);
        endpoints.put("interaction/interactcontent", this::prompt);
        endpoints.put("interaction/interactioninsert", this::insert);
        endpoints.put("CareerFamilyTree/index.html", this::familyTree);
        html.add("CareerFamilyTree/index.html");
    }

    /** Whether the student has joined the lesson (by its code or its sign code). */
    boolean joined(String uuid, String lessonId) {
        return joined.contains(uuid + "/" + lessonId);
    }

    /** What the student handed in on the activity (its content id), or null. */
    JsonObject work(String uuid, String contentId) {
        for (JsonElement element : results) {
            JsonObject result = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(result, "uuid")) && contentId.equals(StubServer.text(result, "item"))) {
                return result;
            }
        }
        return null;
    }

    private JsonObject lesson(StubServer.Call call, String id) {
        String classId = StubServer.text(server.user(call), "class_id");
        for (JsonElement element : lessons) {
            JsonObject lesson = element.getAsJsonObject();
            if (id.equals(StubServer.text(lesson, "id")) && classId.equals(StubServer.text(lesson, "class_id"))) {
                return lesson;
            }
        }
        throw new StubServer.Refusal(0, "二维码已失效");
    }

    /** An activity of one of the class's lessons, by its id or one of its questions' ids. */
    private JsonObject item(StubServer.Call call, String id) {
        String classId = StubServer.text(server.user(call), "class_id");
        for (JsonElement lesson : lessons) {
            if (!classId.equals(StubServer.text(lesson.getAsJsonObject(), "class_id"))) {
                continue;
            }
            for (JsonElement element : lesson.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (id.equals(StubServer.text(item, "id")) || holds(item, "questions", id) || holds(item, "problem", id)) {
                    return item;
                }
            }
        }
        throw new StubServer.Refusal(0, "互动不存在");
    }

    /** Whether the activity's list (its questions or problems) holds one of that id. */
    private static boolean holds(JsonObject item, String list, String id) {
        if (item.has(list)) {
            for (JsonElement element : item.getAsJsonArray(list)) {
                if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private String uuid(StubServer.Call call) {
        return StubServer.text(server.user(call), "uuid");
    }

    /** A lesson as the join answers it. */
    private static JsonObject lessonData(JsonObject lesson) {
        JsonObject data = new JsonObject();
        data.addProperty("id", StubServer.text(lesson, "id"));
        data.addProperty("title", StubServer.text(lesson, "title"));
        data.addProperty("content_type", 0);
        return data;
    }

    /** A scanned code: the lesson (content_id 0: joins it) or one of its activities, by the scan's numbering. */
    private Object scan(StubServer.Call call) {
        JsonObject lesson = lesson(call, call.param("lesson_id"));
        joined.add(uuid(call) + "/" + StubServer.text(lesson, "id"));
        if ("0".equals(call.param("content_id"))) {
            call.msg = "签到成功";
            return lessonData(lesson);
        }
        JsonObject item = item(call, call.param("content_id"));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "title", "content", "url"}) {
            data.addProperty(field, StubServer.text(item, field));
        }
        data.addProperty("upload_id", StubServer.text(item, "id"));
        data.addProperty("content_type", item.get("scan_type").getAsInt());
        JsonObject work = work(uuid(call), StubServer.text(item, "id"));
        data.addProperty("result_id", work == null ? "" : StubServer.text(work, "result_id"));
        return data;
    }

    private Object sign(StubServer.Call call) {
        for (JsonElement element : lessons) {
            JsonObject lesson = element.getAsJsonObject();
            boolean ofLesson = call.param("lesson_id").isEmpty() || call.param("lesson_id").equals(StubServer.text(lesson, "id"));
            if (ofLesson && call.param("sign_code").equals(StubServer.text(lesson, "sign_code"))) {
                lesson(call, StubServer.text(lesson, "id"));
                joined.add(uuid(call) + "/" + StubServer.text(lesson, "id"));
                call.msg = "签到成功";
                return lessonData(lesson);
            }
        }
        throw new StubServer.Refusal(0, "签到码错误，请重新输入");
    }

    /** The lesson's activities, each done ("1", with its result) or not by the student. */
    private Object contentList(StubServer.Call call) {
        JsonObject lesson = lesson(call, call.param("id"));
        JsonArray items = new JsonArray();
        for (JsonElement element : lesson.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "title", "content", "url"}) {
                row.addProperty(field, StubServer.text(item, field));
            }
            row.addProperty("content_type", item.get("content_type").getAsInt());
            JsonObject work = work(uuid(call), StubServer.text(item, "id"));
            row.addProperty("stat", work == null ? "0" : "1");
            row.addProperty("result_id", work == null ? "" : StubServer.text(work, "result_id"));
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", StubServer.text(lesson, "title"));
        data.addProperty("cover", call.absolute(StubServer.text(lesson, "cover")));
        data.addProperty("attend_class", StubServer.text(lesson, "attend_class"));
        data.add("lessonContent", items);
        return data;
    }

    /** Opening an activity: refused while the teacher has not started it. */
    private Object start(StubServer.Call call) {
        JsonObject item = item(call, call.param("id"));
        if (item.has("closed") && item.get("closed").getAsBoolean()) {
            throw new StubServer.Refusal(0, "老师还未开启该互动");
        }
        return new JsonArray();
    }

    /** The class's lessons of this term, newest first, paged by page / pagesize. */
    private Object history(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        List<JsonObject> ofClass = new ArrayList<>();
        for (JsonElement element : lessons) {
            if (classId.equals(StubServer.text(element.getAsJsonObject(), "class_id"))) {
                ofClass.add(element.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject lesson : call.page(ofClass, "pagesize", 15)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "title", "teacher_name", "time"}) {
                row.addProperty(field, StubServer.text(lesson, field));
            }
            row.addProperty("cover", call.absolute(StubServer.text(lesson, "cover")));
            list.add(row);
        }
        return list;
    }

    /** Keeps the student's work on the activity as a new result. */
    private JsonObject keep(StubServer.Call call, JsonObject item) {
        String uuid = uuid(call);
        if (work(uuid, StubServer.text(item, "id")) != null) {
            throw new StubServer.Refusal(0, "您已完成该互动");
        }
        JsonObject result = new JsonObject();
        result.addProperty("uuid", uuid);
        result.addProperty("item", StubServer.text(item, "id"));
        result.addProperty("result_id", String.valueOf(++lastId));
        results.add(result);
        return result;
    }

    /** The answers to an activity's questions, each required. */
    private Object answerQuestions(StubServer.Call call) {
        JsonArray answers = JsonParser.parseString(call.param("question").isEmpty() ? "[]" : call.param("question")).getAsJsonArray();
        if (answers.size() == 0) {
            throw new StubServer.Refusal(0, "请输入内容");
        }
        JsonObject item = item(call, StubServer.text(answers.get(0).getAsJsonObject(), "id"));
        for (JsonElement answer : answers) {
            if (StubServer.text(answer.getAsJsonObject(), "content").trim().isEmpty()) {
                throw new StubServer.Refusal(0, "请输入内容");
            }
        }
        keep(call, item).add("answers", answers);
        call.msg = "提交成功";
        JsonObject data = new JsonObject();
        data.addProperty("lesson_id", call.param("lesson_id"));
        data.add("question", answers);
        return data;
    }

    /** A photo with its caption on the class photo wall. */
    private Object insertPicOnWord(StubServer.Call call) {
        if (call.param("title").trim().isEmpty() || call.param("pic_url").isEmpty()) {
            throw new StubServer.Refusal(0, "请添加图片和描述");
        }
        JsonObject result = keep(call, item(call, call.param("id")));
        result.addProperty("lesson_id", call.param("lesson_id"));
        result.addProperty("title", call.param("title"));
        result.addProperty("pic_url", call.param("pic_url"));
        call.msg = "提交成功";
        return new String[0];
    }

    /** A result as its screen shows it: answers, the photo on the wall, or the game's areas. */
    private Object detail(StubServer.Call call) {
        String uuid = uuid(call);
        for (JsonElement element : results) {
            JsonObject result = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(result, "uuid")) && call.param("id").equals(StubServer.text(result, "result_id"))) {
                JsonObject item = item(call, StubServer.text(result, "item"));
                JsonObject data = new JsonObject();
                data.addProperty("title", StubServer.text(item, "title"));
                data.addProperty("description", StubServer.text(item, "content"));
                if (result.has("answers")) {
                    JsonArray questions = new JsonArray();
                    for (JsonElement question : item.getAsJsonArray("questions")) {
                        JsonObject row = question.getAsJsonObject().deepCopy();
                        for (JsonElement answer : result.getAsJsonArray("answers")) {
                            if (StubServer.text(row, "id").equals(StubServer.text(answer.getAsJsonObject(), "id"))) {
                                row.addProperty("answer", StubServer.text(answer.getAsJsonObject(), "content"));
                            }
                        }
                        questions.add(row);
                    }
                    data.add("question", questions);
                }
                if (result.has("content")) {
                    exercise(item, result, data);
                }
                data.addProperty("student_title", StubServer.text(result, "title"));
                data.addProperty("img", StubServer.text(result, "pic_url"));
                if (result.has("answer")) {
                    data.add("answer", result.get("answer"));
                }
                return data;
            }
        }
        throw new StubServer.Refusal(0, "暂无记录");
    }

    /** The student's earlier choice on a question, or none (null). */
    private Object earlierChoice(StubServer.Call call) {
        JsonObject work = work(uuid(call), StubServer.text(item(call, call.param("id")), "id"));
        if (work == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", call.param("id"));
        data.addProperty("content", StubServer.text(work, "choice"));
        data.addProperty("reason", StubServer.text(work, "reason"));
        return data;
    }

    /** A choice among the question's options, with the reason its question asks for. */
    private Object choose(StubServer.Call call) {
        JsonObject item = item(call, call.param("id"));
        JsonObject question = item.getAsJsonArray("problem").get(0).getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
        int options = question.getAsJsonArray("option").size();
        int choice = call.param("content").matches("\\d+") ? Integer.parseInt(call.param("content")) : 0;
        if (choice < 1 || choice > options) {
            throw new StubServer.Refusal(0, "请选择");
        }
        if ("1".equals(StubServer.text(question, "fill_in")) && call.param("reason").trim().isEmpty()) {
            throw new StubServer.Refusal(0, "请填写您的理由");
        }
        JsonObject result = keep(call, item);
        result.addProperty("choice", String.valueOf(choice));
        result.addProperty("reason", call.param("reason"));
        return new String[0];
    }

    /** A8 an exercise's prompt: its text, the question with its options, or the journey's prompts (as JSON text). */
    private Object prompt(StubServer.Call call) {
        JsonObject item = item(call, call.param("id"));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "title", "content"}) {
            data.addProperty(field, StubServer.text(item, field));
        }
        if (item.has("options")) {
            data.addProperty("title", StubServer.text(item, "question"));
            data.add("content", item.get("options"));
        }
        if (item.has("prompts")) {
            data.addProperty("problem", item.get("prompts").toString());
        }
        return data;
    }

    private static void require(boolean met, String refusal) {
        if (!met) {
            throw new StubServer.Refusal(0, refusal);
        }
    }

    /** The option of the question with that content id, or null. */
    private static JsonObject option(JsonObject item, String contentId) {
        for (JsonElement option : item.getAsJsonArray("options")) {
            if (contentId.equals(StubServer.text(option.getAsJsonObject(), "content_id"))) {
                return option.getAsJsonObject();
            }
        }
        return null;
    }

    /** A8 the work on an exercise, checked as its kind asks, kept as a result whose id is answered. */
    private Object insert(StubServer.Call call) {
        JsonObject item = item(call, call.param("content_id"));
        String content = call.param("content").trim();
        switch (item.get("content_type").getAsInt()) {
            case 16:
                require(!call.param("img").isEmpty(), "请上传您的自画像");
                require(!content.isEmpty(), "请填写您的答案");
                break;
            case 18:
                require(option(item, content) != null, "请选择");
                require(!call.param("reason").trim().isEmpty(), "请填写您的理由");
                break;
            case 19:
                JsonArray roles = JsonParser.parseString(content).getAsJsonArray();
                require(roles.size() > 0 && roles.size() <= 7, "最多可添加7个角色");
                int sum = 0;
                for (JsonElement role : roles) {
                    int percent = role.getAsJsonObject().get("percent").getAsInt();
                    require(percent > 0 && percent <= 100 && !StubServer.text(role.getAsJsonObject(), "name").trim().isEmpty(), "请完成角色填写");
                    sum += percent;
                }
                require(sum <= 100, "角色饼图不可超过100%");
                break;
            case 22:
                JsonArray answers = JsonParser.parseString(content).getAsJsonArray();
                require(answers.size() == item.getAsJsonArray("prompts").size(), "请完成输入内容");
                for (JsonElement answer : answers) {
                    require(!answer.getAsString().trim().isEmpty(), "请完成输入内容");
                }
                break;
            case 23:
                JsonObject line = JsonParser.parseString(content).getAsJsonObject();
                require(line.get("nowage").getAsInt() < line.get("maxage").getAsInt(), "现在岁数应小于假设生命终点年龄");
                break;
            case 24:
                JsonArray members = JsonParser.parseString(content).getAsJsonArray();
                require(members.size() > 0 && members.size() <= 20, "最多可添加20个家庭成员");
                for (JsonElement member : members) {
                    require(!StubServer.text(member.getAsJsonObject(), "name").isEmpty() && !StubServer.text(member.getAsJsonObject(), "job").isEmpty(), "请输入信息");
                }
                break;
            default:
                require(!content.isEmpty(), "请输入内容");
        }
        JsonObject result = keep(call, item);
        result.addProperty("lesson_id", call.param("lesson_id"));
        result.addProperty("content", content);
        result.addProperty("pic_url", call.param("img"));
        result.addProperty("reason", call.param("reason"));
        call.msg = "提交成功";
        return StubServer.text(result, "result_id");
    }

    /** The family tree's page: the members the app sends (data), or those of the student's handed-in tree (id). */
    private Object familyTree(StubServer.Call call) {
        String uuid = uuid(call);
        JsonElement data = JsonParser.parseString(call.param("data").isEmpty() ? "null" : call.param("data"));
        JsonArray members = data.isJsonArray() ? data.getAsJsonArray() : null;
        for (JsonElement element : results) {
            JsonObject result = element.getAsJsonObject();
            if (members == null && uuid.equals(StubServer.text(result, "uuid"))
                    && call.param("id").equals(StubServer.text(result, "result_id")) && result.has("content")) {
                members = JsonParser.parseString(StubServer.text(result, "content")).getAsJsonArray();
            }
        }
        require(members != null, "暂无记录");
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>家庭职业树</title></head><body>")
                .append("<h1>家庭职业树</h1><ul>");
        for (JsonElement member : members) {
            page.append("<li>").append(StubServer.text(member.getAsJsonObject(), "name")).append("：")
                    .append(StubServer.text(member.getAsJsonObject(), "job")).append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    /** An exercise's result as its screen reads it: the text, the option chosen, the journey or the parsed work. */
    private static void exercise(JsonObject item, JsonObject result, JsonObject data) {
        String content = StubServer.text(result, "content");
        data.addProperty("content", content);
        data.addProperty("reason", StubServer.text(result, "reason"));
        switch (item.get("content_type").getAsInt()) {
            case 18:
                data.addProperty("title", StubServer.text(item, "question"));
                data.addProperty("content", StubServer.text(option(item, content), "title"));
                break;
            case 22:
                data.addProperty("content", StubServer.text(item, "content"));
                data.addProperty("problem", item.get("prompts").toString());
                data.addProperty("reason", content);
                break;
            case 19:
            case 23:
            case 24:
                data.add("content", JsonParser.parseString(content));
                break;
            default:
        }
    }
}
