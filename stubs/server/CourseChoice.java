/*
 * Course selection's endpoints of the stand-in server (stubs/server/StubServer), on the "course_choice" and
 * "electives" parts of its seed: a class's selection tasks with their subjects and rules, the choice each
 * student keeps (checked against the task's rules), the school's count per subject, and the elective
 * lookup: colleges' and majors' subject requirements per exam province, year and level, filtered by what
 * the student picks.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CourseChoice {

    private final StubServer server;
    private final JsonObject choice;
    private final JsonObject electives;
    private final String schoolName;

    CourseChoice(StubServer server, JsonObject seed) {
        this.server = server;
        schoolName = StubServer.text(seed.getAsJsonObject("school"), "name");
        choice = seed.getAsJsonObject("course_choice");
        electives = seed.getAsJsonObject("electives");
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("choose/list_new", this::tasks);
        endpoints.put("studentsubject/gettaskdetail", this::task);
        endpoints.put("studentsubject/edit", call -> chosen(call, task(call, call.param("subject_task_id"))));
        endpoints.put("studentsubject/update", this::choose);
        endpoints.put("courses/selectcount", this::count);
        endpoints.put("electivemanage/getbaseinfov45", call -> electives.get("base"));
        endpoints.put("get/require_listv45", call -> electives.get("requires"));
        endpoints.put("get/collegeor_majortypev45", call -> electives.get("major_types"));
        endpoints.put("electivemanage/getcollegeormajorv45", this::requirements);
    }

    /** The class's tasks, the newest first. */
    private List<JsonObject> classTasks(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement element : choice.getAsJsonArray("tasks")) {
            if (classId.equals(StubServer.text(element.getAsJsonObject(), "class_id"))) {
                tasks.add(element.getAsJsonObject());
            }
        }
        return tasks;
    }

    /** A task of the class by its id, or (no id) the newest. */
    private JsonObject task(StubServer.Call call, String id) {
        for (JsonObject task : classTasks(call)) {
            if (id.isEmpty() || id.equals(StubServer.text(task, "id"))) {
                return task;
            }
        }
        return null;
    }

    /** The student's choice on the task, or null. */
    private JsonObject chosen(StubServer.Call call, JsonObject task) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (JsonElement element : choice.getAsJsonArray("choices")) {
            JsonObject kept = element.getAsJsonObject();
            if (task != null && uuid.equals(StubServer.text(kept, "uuid")) && StubServer.text(task, "id").equals(StubServer.text(kept, "task"))) {
                return kept;
            }
        }
        return null;
    }

    private Object tasks(StubServer.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject task : classTasks(call)) {
            JsonObject row = task.deepCopy();
            row.addProperty("school_name", schoolName);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return data;
    }

    private Object task(StubServer.Call call) {
        JsonObject task = task(call, call.param("id"));
        if (task == null) {
            return null;
        }
        JsonObject data = task.deepCopy();
        data.add("subjectList", choice.get("subjects"));
        data.addProperty("is_evaluated", 0);
        data.addProperty("recommended_subjects", "");
        return data;
    }

    /** A choice of the task's subjects, as many as its rules ask, while it is open; kept for the student. */
    private Object choose(StubServer.Call call) {
        JsonObject task = task(call, call.param("subject_task_id"));
        if (task == null || call.param("subject_task_id").isEmpty()) {
            throw new StubServer.Refusal(0, "选课任务不存在");
        }
        int status = task.get("task_status").getAsInt();
        if (status == 3 || status == 4) {
            throw new StubServer.Refusal(0, status == 3 ? "选课已结束" : "选课已停止");
        }
        Set<String> codes = new LinkedHashSet<>();
        for (String code : call.param("subject_code").split(",")) {
            if (!code.isEmpty() && !codes.add(code)) {
                throw new StubServer.Refusal(0, "科目重复");
            }
        }
        List<String> names = new ArrayList<>();
        for (String code : codes) {
            String name = null;
            for (JsonElement subject : choice.getAsJsonArray("subjects")) {
                if (code.equals(StubServer.text(subject.getAsJsonObject(), "subject_code"))) {
                    name = StubServer.text(subject.getAsJsonObject(), "subject");
                }
            }
            if (name == null) {
                throw new StubServer.Refusal(0, "科目不在本次选课范围内");
            }
            names.add(name);
        }
        int max = task.get("max_selection_num").getAsInt();
        boolean exact = task.get("is_all_selection").getAsInt() == 0;
        if (codes.isEmpty() || (exact ? codes.size() != max : codes.size() > max)) {
            throw new StubServer.Refusal(0, "请选择" + max + "门科目");
        }
        JsonObject kept = chosen(call, task);
        if (kept == null) {
            kept = new JsonObject();
            kept.addProperty("uuid", StubServer.text(server.user(call), "uuid"));
            kept.addProperty("task", StubServer.text(task, "id"));
            choice.getAsJsonArray("choices").add(kept);
        }
        kept.addProperty("combo_code", String.join(",", codes));
        kept.addProperty("subject", String.join(",", names));
        call.msg = "选课成功";
        return null;
    }

    /** How many students of the task chose each subject. */
    private Object count(StubServer.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : choice.getAsJsonArray("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            int value = 0;
            for (JsonElement kept : choice.getAsJsonArray("choices")) {
                boolean ofTask = call.param("xk_id").equals(StubServer.text(kept.getAsJsonObject(), "task"));
                if (ofTask && Arrays.asList(StubServer.text(kept.getAsJsonObject(), "combo_code").split(",")).contains(StubServer.text(subject, "subject_code"))) {
                    value++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("value", value);
            row.addProperty("subject_id", StubServer.text(subject, "subject_id"));
            row.addProperty("subject_name", StubServer.text(subject, "subject"));
            rows.add(row);
        }
        return rows;
    }

    /** Whether the picked subject ids (none, or "1" for any) meet the row's requirement. */
    private static boolean met(JsonObject row, String picked) {
        Set<String> chosen = new HashSet<>(Arrays.asList(picked.split(",")));
        if (picked.isEmpty() || chosen.contains("1")) {
            return true;
        }
        int matched = 0;
        for (JsonElement subject : row.getAsJsonArray("subjects")) {
            matched += chosen.contains(subject.getAsString()) ? 1 : 0;
        }
        switch (StubServer.text(row, "require_id")) {
            case "1":
                return matched == row.getAsJsonArray("subjects").size();
            case "2":
                return matched > 0;
            default:
                return true;
        }
    }

    /** A filter the call leaves out (empty) or sets to "all" passes every row. */
    private static boolean passes(StubServer.Call call, String name, String all, String value) {
        return call.param(name).isEmpty() || call.param(name).equals(all) || call.param(name).equals(value);
    }

    /** The requirement of each college's major meeting the filters: colleges (desc 0) or majors (desc 1), paged. */
    private Object requirements(StubServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        Set<String> majors = new HashSet<>();
        for (JsonElement element : electives.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            boolean matches = passes(call, "province_region", "", StubServer.text(row, "province_id"))
                    && passes(call, "where_year", "", StubServer.text(row, "year"))
                    && passes(call, "educationType", "-100", StubServer.text(row, "level"))
                    && passes(call, "select_region", "0", StubServer.text(row, "college_province"))
                    && passes(call, "college_id", "", StubServer.text(row, "college_id"))
                    && passes(call, "require_id", "0", StubServer.text(row, "require_id"))
                    && StubServer.text(row, "major_code").startsWith(call.param("major_number"))
                    && met(row, call.param("subject"));
            if (matches && ("0".equals(call.param("desc")) || majors.add(StubServer.text(row, "major_code")))) {
                found.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : call.page(found, "pagesize", 30)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"college_id", "college_name", "major_code", "major_name", "require_id", "type_id", "major_jump"}) {
                item.add(field, row.get(field));
            }
            if ("1".equals(call.param("desc"))) {
                item.remove("college_name");
            }
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JsonElement subject : row.getAsJsonArray("subjects")) {
                ids.add(subject.getAsString());
                names.add(subjectName(subject.getAsInt()));
            }
            item.addProperty("subject", names.isEmpty() ? "不限" : String.join("/", names));
            item.addProperty("subject_id", ids.isEmpty() ? "1" : String.join(",", ids));
            item.addProperty("require_name", requireName(StubServer.text(row, "require_id")));
            list.add(item);
        }
        return list;
    }

    private String subjectName(int id) {
        for (JsonElement region : electives.getAsJsonObject("base").getAsJsonArray("province_region")) {
            for (JsonElement subject : region.getAsJsonObject().getAsJsonArray("subject")) {
                if (subject.getAsJsonObject().get("subject_id").getAsInt() == id) {
                    return StubServer.text(subject.getAsJsonObject(), "subject_name");
                }
            }
        }
        return "";
    }

    private String requireName(String id) {
        for (JsonElement require : electives.getAsJsonArray("requires")) {
            if (id.equals(StubServer.text(require.getAsJsonObject(), "require_id"))) {
                return StubServer.text(require.getAsJsonObject(), "require_name");
            }
        }
        return "";
    }
}
