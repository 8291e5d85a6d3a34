/*
 * The notice centre's endpoints of the stand-in server (stubs/server/StubServer), on the "notices" part
 * of its seed and on what other areas keep: each kind of notice with its newest one and whether the
 * student has seen it (a kind is new while it holds a notice newer than the student last listed it;
 * listing it marks it read), and each kind's list: homework given and marked (the home tab's homework),
 * lessons about to start (the classroom's, joined or not), school, honour and education-bureau notices,
 * questionnaires with the answers handed in, course-selection tasks, activity notices and the replies to
 * the student's questions and comments (the consult tab's comments).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Notices {

    private final StubServer server;
    private final Classroom classroom;
    private final JsonObject seed;
    private final JsonObject notices;
    /** pushID -> the kind's rows and the fields that give a row's time and words. */
    private final Map<Integer, Kind> kinds = new LinkedHashMap<>();

    private static class Kind {
        final Function<StubServer.Call, List<JsonObject>> rows;
        final String time;
        final String text;

        Kind(Function<StubServer.Call, List<JsonObject>> rows, String time, String text) {
            this.rows = rows;
            this.time = time;
            this.text = text;
        }
    }

    Notices(StubServer server, JsonObject seed, Classroom classroom) {
        this.server = server;
        this.classroom = classroom;
        this.seed = seed;
        notices = seed.getAsJsonObject("notices");
        kinds.put(3, new Kind(this::homework, "last_time", "title"));
        kinds.put(1, new Kind(this::remarks, "remark_time_name", "content"));
        kinds.put(2, new Kind(this::lessons, "time_name", "title"));
        kinds.put(4, new Kind(call -> messages(call, "school"), "time_name", "title"));
        kinds.put(6, new Kind(call -> messages(call, "honours"), "time_name", "title"));
        kinds.put(13, new Kind(call -> messages(call, "education"), "time_name", "title"));
        kinds.put(14, new Kind(this::questionnaires, "begin_time", "title"));
        kinds.put(7, new Kind(this::tasks, "start_time", "task_name"));
        kinds.put(17, new Kind(this::activities, "time_name", "content"));
        kinds.put(18, new Kind(this::replies, "create_time", "content"));
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("student/api/pushList/getList", this::centre);
        endpoints.put("student/api/pushList/getHomeworkList", call -> list(call, 3));
        endpoints.put("student/api/pushList/getTeacherHomeworkList", call -> list(call, 1));
        endpoints.put("student/api/pushList/getStartClassinfo", call -> call.page(list(call, 2), "pagesize", 15));
        endpoints.put("pushlist/getschoolnoticeinfo", call -> list(call, 4));
        endpoints.put("pushlist/gethonorinfo", call -> list(call, 6));
        endpoints.put("pushlist/geteduquestioninfo", call -> list(call, 13));
        endpoints.put("school/noticedetail", call -> find(messages(call, "education"), "id", call.param("id"), "通知不存在"));
        endpoints.put("research/questionlist", call -> list(call, 14));
        endpoints.put("research/questionlist_detail", call -> questionnaire(call, null));
        endpoints.put("research/answerquestion", this::answer);
        endpoints.put("research/lookoverquestion", call -> questionnaire(call, handedIn(uuid(call), call.param("questionnaire_id"))));
        endpoints.put("api/Courses/getTaskList", call -> list(call, 7));
        endpoints.put("research/getactivemessagelist", call -> list(call, 17));
        endpoints.put("pushlist/getcommentmessagelist", this::repliesAfter);
        endpoints.put("articlemanage/getnoticefrominfo", this::video);
    }

    private String uuid(StubServer.Call call) {
        return StubServer.text(server.user(call), "uuid");
    }

    /** The row whose field holds the value, or null. */
    private static JsonObject first(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows) {
            if (value.equals(StubServer.text(row, field))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> rows, String field, String value, String refusal) {
        JsonObject row = first(rows, field, value);
        if (row == null) {
            throw new StubServer.Refusal(0, refusal);
        }
        return row;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    /** What the student last read of each kind: pushID -> the time of the newest notice then. */
    private JsonObject read(StubServer.Call call) {
        JsonObject read = notices.getAsJsonObject("read");
        if (!read.has(uuid(call))) {
            read.add(uuid(call), new JsonObject());
        }
        return read.getAsJsonObject(uuid(call));
    }

    /** The kind's notices, newest first. */
    private List<JsonObject> rows(StubServer.Call call, int pushId) {
        Kind kind = kinds.get(pushId);
        List<JsonObject> rows = kind.rows.apply(call);
        rows.sort(Comparator.comparing((JsonObject row) -> StubServer.text(row, kind.time)).reversed());
        return rows;
    }

    /** The kind's list, as its screen asks for it: the student has now read it. */
    private List<JsonObject> list(StubServer.Call call, int pushId) {
        List<JsonObject> rows = rows(call, pushId);
        if (!rows.isEmpty()) {
            read(call).addProperty(String.valueOf(pushId), StubServer.text(rows.get(0), kinds.get(pushId).time));
        }
        return rows;
    }

    /** The notice centre: each kind with its newest notice, new if it came after the student last read the kind. */
    private Object centre(StubServer.Call call) {
        JsonObject read = read(call);
        JsonArray centre = new JsonArray();
        for (JsonElement element : notices.getAsJsonArray("kinds")) {
            JsonObject kind = element.getAsJsonObject().deepCopy();
            int pushId = kind.get("pushID").getAsInt();
            List<JsonObject> rows = rows(call, pushId);
            String newest = rows.isEmpty() ? "" : StubServer.text(rows.get(0), kinds.get(pushId).time);
            kind.addProperty("pushNewInfo", rows.isEmpty() ? "" : StubServer.text(rows.get(0), kinds.get(pushId).text).replaceAll("<[^>]*>", ""));
            kind.addProperty("pushNewTime", newest);
            kind.addProperty("isNewFlag", newest.compareTo(StubServer.text(read, String.valueOf(pushId))) > 0);
            centre.add(kind);
        }
        return centre;
    }

    /** The student's homework: content_type 2 written, 1 an assessment; complete_type 1 when handed in. */
    private List<JsonObject> homework(StubServer.Call call) {
        String uuid = uuid(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : objects(seed.getAsJsonObject("home").getAsJsonArray("homework"))) {
            if (uuid.equals(StubServer.text(item, "uuid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", StubServer.text(item, "id"));
                row.addProperty("title", StubServer.text(item, "title"));
                row.addProperty("content_type", item.get("type").getAsInt() == 1 ? "1" : "2");
                row.addProperty("complete_type", StubServer.text(item, "finished"));
                row.addProperty("evaluate_id", StubServer.text(item, "evaluate_id"));
                row.addProperty("result_id", StubServer.text(item, "result_id").matches("\\d+") ? item.get("result_id").getAsInt() : 0);
                row.addProperty("cover", call.absolute(StubServer.text(item, "cover")));
                row.addProperty("last_time", StubServer.text(item, "deadline"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The teacher's remarks on the student's homework, with the answer they were made on. */
    private List<JsonObject> remarks(StubServer.Call call) {
        String uuid = uuid(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : objects(seed.getAsJsonObject("home").getAsJsonArray("homework"))) {
            if (uuid.equals(StubServer.text(item, "uuid")) && item.has("remark")) {
                JsonObject remark = item.getAsJsonObject("remark");
                JsonObject answer = item.getAsJsonObject("answer");
                JsonObject row = new JsonObject();
                row.addProperty("content_type", "2");
                row.addProperty("lesson_homework_id", StubServer.text(item, "id"));
                row.addProperty("homework_id", StubServer.text(item, "id"));
                row.addProperty("title", StubServer.text(item, "title"));
                row.addProperty("content", StubServer.text(remark, "teacher_name") + "批阅了你的作业《" + StubServer.text(item, "title") + "》");
                row.addProperty("homework_content", StubServer.text(answer, "content"));
                row.add("image_urls", answer.get("image_urls"));
                row.addProperty("create_time", StubServer.text(answer, "create_time"));
                for (String field : new String[]{"teacher_name", "remark", "level"}) {
                    row.addProperty(field, StubServer.text(remark, field));
                }
                row.addProperty("remark_time_name", StubServer.text(remark, "remark_time"));
                row.addProperty("status", remark.get("status").getAsInt());
                row.addProperty("is_show", remark.get("is_show").getAsInt());
                rows.add(row);
            }
        }
        return rows;
    }

    /** The class's lessons: _status 1 once the student has joined or attended, else 0 (sign in first). */
    private List<JsonObject> lessons(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject lesson : objects(seed.getAsJsonObject("classroom").getAsJsonArray("lessons"))) {
            if (classId.equals(StubServer.text(lesson, "class_id"))) {
                boolean in = classroom.joined(uuid(call), StubServer.text(lesson, "id")) || "1".equals(StubServer.text(lesson, "attend_class"));
                JsonObject row = new JsonObject();
                row.addProperty("id", StubServer.text(lesson, "id"));
                row.addProperty("title", StubServer.text(lesson, "title"));
                row.addProperty("time_name", StubServer.text(lesson, "time"));
                row.addProperty("_status", in ? 1 : 0);
                row.addProperty("sign_type", 0);
                rows.add(row);
            }
        }
        return rows;
    }

    /** School, honour or education-bureau notices, with the school's name and badge. */
    private List<JsonObject> messages(StubServer.Call call, String list) {
        server.user(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : objects(notices.getAsJsonArray(list))) {
            JsonObject row = message.deepCopy();
            row.remove("time");
            row.addProperty("time_name", StubServer.text(message, "time"));
            row.addProperty("content", StubServer.text(message, "content").replace("src=\"upload/", "src=\"" + call.absolute("upload/")));
            if (row.has("pic_url")) {
                row.addProperty("pic_url", call.absolute(StubServer.text(message, "pic_url")));
            }
            row.addProperty("sch_name", server.schoolName());
            row.addProperty("sch_badge", call.absolute(StubServer.text(notices, "badge")));
            rows.add(row);
        }
        return rows;
    }

    /** The questionnaires sent to the student's class. */
    private List<JsonObject> sent(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject questionnaire : objects(notices.getAsJsonArray("questionnaires"))) {
            if (classId.equals(StubServer.text(questionnaire, "class_id"))) {
                sent.add(questionnaire);
            }
        }
        return sent;
    }

    /** The answers the student handed in on the questionnaire, or null. */
    private JsonObject handedIn(String uuid, String questionnaire) {
        for (JsonObject answers : objects(notices.getAsJsonArray("answers"))) {
            if (uuid.equals(StubServer.text(answers, "uuid")) && questionnaire.equals(StubServer.text(answers, "questionnaire"))) {
                return answers;
            }
        }
        return null;
    }

    private List<JsonObject> questionnaires(StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject questionnaire : sent(call)) {
            boolean submitted = handedIn(uuid(call), StubServer.text(questionnaire, "id")) != null;
            String state = questionnaire.get("ing").getAsInt() == 1 ? "进行中" : "已结束";
            JsonObject row = new JsonObject();
            row.addProperty("questionnaire_id", StubServer.text(questionnaire, "id"));
            for (String field : new String[]{"send_id", "title", "descr", "name", "begin_time", "end_time"}) {
                row.addProperty(field, StubServer.text(questionnaire, field));
            }
            row.addProperty("status", state);
            row.addProperty("q_status", state);
            row.addProperty("ing_code", questionnaire.get("ing").getAsInt());
            row.addProperty("is_submit", submitted ? "已提交" : "未提交");
            row.addProperty("status_code", submitted ? 1 : 0);
            row.addProperty("question_count", questionnaire.getAsJsonArray("questions").size());
            rows.add(row);
        }
        return rows;
    }

    /** The questionnaire with its questions; with answers, the options picked and the words written. */
    private JsonObject questionnaire(StubServer.Call call, JsonObject answers) {
        JsonObject questionnaire = find(sent(call), "id", call.param("questionnaire_id"), "问卷不存在");
        JsonObject info = new JsonObject();
        info.addProperty("questionnaire_id", StubServer.text(questionnaire, "id"));
        for (String field : new String[]{"send_id", "title", "descr", "name", "begin_time", "end_time"}) {
            info.addProperty(field, StubServer.text(questionnaire, field));
        }
        JsonArray questions = new JsonArray();
        for (JsonObject question : objects(questionnaire.getAsJsonArray("questions"))) {
            JsonObject row = question.deepCopy();
            JsonObject given = answers == null ? null : first(objects(answers.getAsJsonArray("question")), "question_id", StubServer.text(question, "question_id"));
            JsonElement answer = given == null ? null : given.get("answer_id");
            row.addProperty("answer_content", answer != null && question.get("question_type").getAsInt() == 3 ? answer.getAsString() : "");
            if (row.has("answer")) {
                for (JsonObject option : objects(row.getAsJsonArray("answer"))) {
                    boolean picked = answer != null && (answer.isJsonArray() ? answer.getAsJsonArray().contains(option.get("answer_id")) : answer.equals(option.get("answer_id")));
                    option.addProperty("select", picked);
                    option.addProperty("isSelected", false);
                }
            } else {
                row.add("answer", new JsonArray());
                row.addProperty("min_select", 0);
                row.addProperty("max_select", 0);
            }
            questions.add(row);
        }
        info.addProperty("question_count", questions.size());
        info.add("question_list", questions);
        return info;
    }

    /** Answers handed in on an open questionnaire, once: every question answered within its bounds. */
    private Object answer(StubServer.Call call) {
        JsonObject questionnaire = find(sent(call), "id", call.param("questionnaire_id"), "问卷不存在");
        if (handedIn(uuid(call), StubServer.text(questionnaire, "id")) != null) {
            throw new StubServer.Refusal(0, "你已提交过该问卷");
        }
        if (questionnaire.get("ing").getAsInt() != 1) {
            throw new StubServer.Refusal(0, "问卷已结束");
        }
        List<JsonObject> given = objects(JsonParser.parseString(call.param("question").isEmpty() ? "[]" : call.param("question")).getAsJsonArray());
        JsonArray kept = new JsonArray();
        int number = 0;
        for (JsonObject question : objects(questionnaire.getAsJsonArray("questions"))) {
            number++;
            JsonElement answer = null;
            for (JsonObject one : given) {
                if (StubServer.text(question, "question_id").equals(StubServer.text(one, "question_id"))) {
                    answer = one.get("answer_id");
                }
            }
            JsonArray picked = answer == null ? new JsonArray() : answer.isJsonArray() ? answer.getAsJsonArray() : new JsonArray();
            if (answer != null && answer.isJsonPrimitive() && question.get("question_type").getAsInt() != 3) {
                picked.add(answer);
            }
            if (question.get("question_type").getAsInt() == 3 ? answer == null || answer.getAsString().trim().isEmpty() : picked.size() == 0) {
                throw new StubServer.Refusal(0, "请回答第" + number + "题");
            }
            if (question.get("question_type").getAsInt() != 3) {
                for (JsonElement id : picked) {
                    find(objects(question.getAsJsonArray("answer")), "answer_id", id.getAsString(), "第" + number + "题的选项不存在");
                }
                if (picked.size() < question.get("min_select").getAsInt() || picked.size() > question.get("max_select").getAsInt()) {
                    throw new StubServer.Refusal(0, "第" + number + "题请选" + question.get("min_select").getAsInt() + "-" + question.get("max_select").getAsInt() + "项");
                }
            }
            JsonObject one = new JsonObject();
            one.addProperty("question_id", StubServer.text(question, "question_id"));
            one.add("answer_id", answer);
            one.add("question_type", question.get("question_type"));
            kept.add(one);
        }
        JsonObject answers = new JsonObject();
        answers.addProperty("uuid", uuid(call));
        answers.addProperty("questionnaire", StubServer.text(questionnaire, "id"));
        answers.add("question", kept);
        notices.getAsJsonArray("answers").add(answers);
        call.msg = "提交成功";
        return null;
    }

    /** The class's course-selection tasks. */
    private List<JsonObject> tasks(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : objects(seed.getAsJsonObject("course_choice").getAsJsonArray("tasks"))) {
            if (classId.equals(StubServer.text(task, "class_id"))) {
                JsonObject row = task.deepCopy();
                row.remove("class_id");
                rows.add(row);
            }
        }
        return rows;
    }

    /** Notices of practice activities: a new one (type 1) or the student's finished one (type 3, its order). */
    private List<JsonObject> activities(StubServer.Call call) {
        JsonObject user = server.user(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : objects(notices.getAsJsonArray("activities"))) {
            if (StubServer.text(user, "uuid").equals(StubServer.text(notice, "uuid"))) {
                JsonObject row = notice.deepCopy();
                row.remove("uuid");
                row.remove("time");
                row.addProperty("time_name", StubServer.text(notice, "time"));
                row.addProperty("user_id", StubServer.text(user, "user_id"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Others' answers to the student's questions and replies to the student's comments. */
    private List<JsonObject> replies(StubServer.Call call) {
        String uuid = uuid(call);
        JsonObject consult = seed.getAsJsonObject("consult");
        List<JsonObject> comments = objects(consult.getAsJsonArray("comments"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (uuid.equals(StubServer.text(comment, "uuid"))) {
                continue;
            }
            String parent = StubServer.text(comment, "parent");
            JsonObject mine = null;
            if (!parent.isEmpty()) {
                mine = first(comments, "id", parent);
            } else if ("4".equals(StubServer.text(comment, "type"))) {
                mine = first(objects(consult.getAsJsonArray("asks")), "id", StubServer.text(comment, "relative_id"));
            }
            if (mine == null || !uuid.equals(StubServer.text(mine, "uuid"))) {
                continue;
            }
            JsonObject from = server.userByUuid(StubServer.text(comment, "uuid"));
            JsonObject row = new JsonObject();
            row.addProperty("id", StubServer.text(comment, "id"));
            row.addProperty("object_id", StubServer.text(comment, "id"));
            row.addProperty("object_type", 1);
            row.addProperty("type", StubServer.text(comment, "type"));
            row.addProperty("relative_id", StubServer.text(comment, "relative_id"));
            row.addProperty("catalogue_id", 0);
            row.addProperty("message", parent.isEmpty() ? "回答了你的提问" : "回复了你的评论");
            row.addProperty("content", StubServer.text(comment, "content"));
            row.addProperty("topMessage", StubServer.text(mine, "content"));
            row.addProperty("create_time", StubServer.text(comment, "create_time"));
            row.addProperty("create_time_name", StubServer.text(comment, "create_time"));
            row.addProperty("nickname", StubServer.text(from, "nick_name"));
            row.addProperty("sch_name", server.schoolName());
            row.addProperty("avatar", call.absolute("upload/tutor.png"));
            rows.add(row);
        }
        return rows;
    }

    /** The replies newest first, pagesize of them after the one of the id given ("0": from the newest). */
    private Object repliesAfter(StubServer.Call call) {
        List<JsonObject> rows = list(call, 18);
        int from = 0;
        if (!"0".equals(call.param("id")) && !call.param("id").isEmpty()) {
            from = rows.indexOf(find(rows, "id", call.param("id"), "内容不存在")) + 1;
        }
        return rows.subList(from, Math.min(rows.size(), from + call.number("pagesize", 15)));
    }

    /** A course video a reply was made on: its column, for the video screen. */
    private Object video(StubServer.Call call) {
        server.user(call);
        JsonObject video = find(objects(seed.getAsJsonObject("home").getAsJsonArray("videos")), "id", call.param("id"), "视频不存在");
        JsonObject info = new JsonObject();
        info.addProperty("id", StubServer.text(video, "id"));
        info.addProperty("category_id", video.get("catalogue_id").getAsInt());
        info.addProperty("url", call.absolute(StubServer.text(video, "url")));
        info.addProperty("cover", call.absolute(StubServer.text(video, "cover")));
        info.addProperty("description", StubServer.text(video, "description"));
        return info;
    }
}
