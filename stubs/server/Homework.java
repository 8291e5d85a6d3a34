/*
 * The career homework's endpoints of the stand-in server (stubs/server/StubServer), on the home tab's
 * "homework" seed (so its finished / unfinished counts follow) and the "classroom_homework" given in a
 * lesson (opened by its scanned code): the lists by state, the content, the answers handed in (text and photo addresses, or an
 * assessment's result id) and the teacher's remark on them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

class Homework {

    private final StubServer server;
    private final JsonArray homework;
    private final JsonArray classroom;
    /** student uuid + "/" + classroom homework id -> the answer handed in. */
    private final Map<String, JsonObject> classroomAnswers = new HashMap<>();

    Homework(StubServer server, JsonObject seed) {
        this.server = server;
        homework = seed.getAsJsonObject("home").getAsJsonArray("homework");
        classroom = seed.getAsJsonArray("classroom_homework");
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("career/gethomeworklist", this::list);
        endpoints.put("interaction/homeworkcontent", call -> content(mine(call, call.param("homework_id")), call));
        endpoints.put("student/api/Interaction/homeworkSubmit", this::submit);
        endpoints.put("student/api/Interaction/remarkList", call -> remarks(mine(call, call.param("homework_id"))));
        endpoints.put("classroom/gethomework", call -> content(given(call, call.param("id")), call));
        endpoints.put("student/api/Classroom/scanCode", this::scanned);
        endpoints.put("student/api/Classroom/addHomework", this::submitClassroom);
        endpoints.put("classroom/readoverlist", this::classroomRemarks);
    }

    /** The student's homework of that id. */
    private JsonObject mine(StubServer.Call call, String id) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (JsonElement element : homework) {
            JsonObject item = element.getAsJsonObject();
            if (id.equals(StubServer.text(item, "id")) && uuid.equals(StubServer.text(item, "uuid"))) {
                return item;
            }
        }
        throw new StubServer.Refusal(0, "作业不存在");
    }

    private JsonObject given(StubServer.Call call, String id) {
        server.user(call);
        for (JsonElement element : classroom) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "作业不存在");
    }

    /** Unfinished (status 2) or finished (status 1) homework, paged by page / pagesize. */
    private Object list(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        int finished = "1".equals(call.param("status")) ? 1 : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : homework) {
            JsonObject item = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(item, "uuid")) && item.get("finished").getAsInt() == finished) {
                found.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : call.page(found, "pagesize", 15)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "title", "teacher_name", "deadline", "result_id"}) {
                row.addProperty(field, StubServer.text(item, field));
            }
            row.addProperty("cover", call.absolute(StubServer.text(item, "cover")));
            row.addProperty("evaluate_id", item.get("evaluate_id").getAsInt());
            row.addProperty("type", item.get("type").getAsInt());
            list.add(row);
        }
        return list;
    }

    /** The task: its text (pictures at addresses of this server) and its files. */
    private static JsonObject content(JsonObject item, StubServer.Call call) {
        JsonObject content = new JsonObject();
        content.addProperty("id", item.get("id").getAsInt());
        for (String field : new String[]{"title", "description", "answer_type_name"}) {
            content.addProperty(field, StubServer.text(item, field));
        }
        content.addProperty("answer_type", item.get("answer_type").getAsInt());
        content.addProperty("content", StubServer.text(item, "content").replace("src=\"upload/", "src=\"" + call.absolute("upload/")));
        JsonArray resources = new JsonArray();
        for (JsonElement element : item.getAsJsonArray("resources")) {
            JsonObject resource = element.getAsJsonObject().deepCopy();
            resource.addProperty("url", call.absolute(StubServer.text(resource, "url")));
            resources.add(resource);
        }
        content.add("resourceList", resources);
        return content;
    }

    /** An answer as handed in: the text and the photos' addresses (a comma-separated list). */
    private static JsonObject answer(StubServer.Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("content", call.param("content"));
        JsonArray photos = new JsonArray();
        for (String url : call.param("image_urls").split(",")) {
            if (!url.isEmpty()) {
                photos.add(url);
            }
        }
        answer.add("image_urls", photos);
        answer.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return answer;
    }

    /** Hands in a homework: a written answer, or (with type_id) the result of its assessment. It is finished after. */
    private Object submit(StubServer.Call call) {
        JsonObject item = mine(call, call.param("homework_id"));
        if (item.get("finished").getAsInt() == 1) {
            throw new StubServer.Refusal(0, "作业已提交");
        }
        if (!call.param("type_id").isEmpty()) {
            item.addProperty("result_id", call.param("content"));
        } else if (call.param("content").trim().isEmpty() && call.param("image_urls").isEmpty()) {
            throw new StubServer.Refusal(0, "请填写作业内容");
        } else {
            item.add("answer", answer(call));
        }
        item.addProperty("finished", 1);
        call.msg = "提交成功";
        return "";
    }

    /** The answer handed in with the teacher's remark, or waiting for one (status 2); none before. */
    private static JsonArray remarks(JsonObject item) {
        JsonArray list = new JsonArray();
        if (item == null || !item.has("answer")) {
            return list;
        }
        JsonObject record = item.getAsJsonObject("answer").deepCopy();
        if (item.has("remark")) {
            for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject("remark").entrySet()) {
                record.add(entry.getKey(), entry.getValue());
            }
        } else {
            record.addProperty("status", 2);
            record.addProperty("is_show", 0);
            record.addProperty("level", "");
            record.addProperty("remark", "");
        }
        list.add(record);
        return list;
    }

    private Object submitClassroom(StubServer.Call call) {
        JsonObject item = given(call, call.param("homework_id"));
        String key = StubServer.text(server.user(call), "uuid") + "/" + StubServer.text(item, "id");
        if (classroomAnswers.containsKey(key)) {
            throw new StubServer.Refusal(0, "作业已提交");
        }
        if (call.param("content").trim().isEmpty() && call.param("image_urls").isEmpty()) {
            throw new StubServer.Refusal(0, "请填写作业内容");
        }
        JsonObject done = new JsonObject();
        done.add("answer", answer(call));
        classroomAnswers.put(key, done);
        call.msg = "提交成功";
        return new String[0];
    }

    /** A scanned code of classroom homework (content_type 3): to do, or handed in already (complete_type 1). */
    private Object scanned(StubServer.Call call) {
        JsonObject item = given(call, call.param("id"));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "title", "description"}) {
            data.addProperty(field, StubServer.text(item, field));
        }
        data.addProperty("upload_id", StubServer.text(item, "id"));
        data.addProperty("content_type", 3);
        data.addProperty("complete_type", classroomAnswers.containsKey(StubServer.text(server.user(call), "uuid") + "/" + StubServer.text(item, "id")) ? 1 : 0);
        return data;
    }

    private Object classroomRemarks(StubServer.Call call) {
        JsonObject item = given(call, call.param("homework_id"));
        return remarks(classroomAnswers.get(StubServer.text(server.user(call), "uuid") + "/" + StubServer.text(item, "id")));
    }
}
