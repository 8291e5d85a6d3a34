/*
 * Course selection's endpoints of the stand-in server (stubs/server/StubServer), on the "course_choice" and
 * "electives" parts of its seed: a class's selection tasks with their subjects and rules, the choice each
 * student keeps (checked against the task's rules), the school's count per subject, the elective
 * lookup: colleges' and majors' subject requirements per exam province, year and level, filtered by what
 * the student picks, and the subject-selection assessment: scores in, a report recommending the three
 * best subjects, the colleges whose requirements they meet (tagged by the score against each college's
 * line) and the student's wished colleges.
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
    /** The assessment reports, each with its student's uuid, and the wished colleges and majors (uuid, college_id or major_number). */
    private final JsonArray reports = new JsonArray();
    private final JsonArray wishes = new JsonArray();
    private int lastReport = 8800;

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
        endpoints.put("get/collegeor_majortypev45", this::majorTypes);
        endpoints.put("electivemanage/getcollegeormajorv45", this::requirements);
        endpoints.put("xkcp/subjectlist", this::scoreSubjects);
        endpoints.put("xkcp/addreport", this::report);
        endpoints.put("xkcp/reportlist", call -> reports(call));
        endpoints.put("luoma/api/collegemajor/getusesystemsaas", this::reportData);
        endpoints.put("area/dropdown_list", this::areas);
        endpoints.put("get/college_list", this::recommended);
        endpoints.put("area/reform_list", this::reformProvinces);
        endpoints.put("major/require_list", this::requireList);
        endpoints.put("college/detail", this::collegeMajors);
        endpoints.put("major/detail", this::majorColleges);
        endpoints.put("add/college_collection", call -> wish(call, "college_id"));
        endpoints.put("cancel/college_collection", call -> unwish(call, "college_id"));
        endpoints.put("add/major_collection", call -> wish(call, "major_number"));
        endpoints.put("cancel/major_collection", call -> unwish(call, "major_number"));
        endpoints.put("get/collection_college_list", this::wishes);
        endpoints.put("get/collection_major_list", this::wishedMajors);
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
        JsonArray done = reports(call);
        data.addProperty("is_evaluated", done.size() > 0 ? 1 : 0);
        data.addProperty("recommended_subjects", done.size() > 0 ? StubServer.text(done.get(0).getAsJsonObject(), "subjects").replace(",", "、") : "");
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

    /** Whether the row meets the filters of the call (but the category picked); province 1 is the wish screen's default before its provinces come. */
    private static boolean matches(StubServer.Call call, JsonObject row) {
        return passes(call, "province_region", "1", StubServer.text(row, "province_id"))
                && passes(call, "where_year", "", StubServer.text(row, "year"))
                && passes(call, "educationType", "-100", StubServer.text(row, "level"))
                && passes(call, "select_region", "0", StubServer.text(row, "college_province"))
                && passes(call, "college_id", "", StubServer.text(row, "college_id"))
                && passes(call, "require_id", "0", StubServer.text(row, "require_id"))
                && met(row, call.param("subject"));
    }

    /** The categories and their sub-categories (of the seeded names) that hold a major the filters reach, whichever category is picked. */
    private Object majorTypes(StubServer.Call call) {
        List<String> codes = new ArrayList<>();
        for (JsonElement row : electives.getAsJsonArray("rows")) {
            if (matches(call, row.getAsJsonObject())) {
                codes.add(StubServer.text(row.getAsJsonObject(), "major_code"));
            }
        }
        JsonArray types = new JsonArray();
        for (JsonElement element : electives.getAsJsonArray("major_types")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            JsonArray reached = new JsonArray();
            for (JsonElement sub : type.getAsJsonArray("list")) {
                if (codes.stream().anyMatch(code -> code.startsWith(StubServer.text(sub.getAsJsonObject(), "major_number")))) {
                    reached.add(sub);
                }
            }
            type.add("list", reached);
            if (reached.size() > 0) {
                types.add(type);
            }
        }
        return types;
    }

    /** The requirement of each college's major meeting the filters: colleges (desc 0) or majors (desc 1), paged. */
    private Object requirements(StubServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        Set<String> majors = new HashSet<>();
        for (JsonElement element : electives.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            boolean matches = matches(call, row) && StubServer.text(row, "major_code").startsWith(call.param("major_number"));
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

    private String uuid(StubServer.Call call) {
        return StubServer.text(server.user(call), "uuid");
    }

    private Object scoreSubjects(StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement subject : choice.getAsJsonArray("subjects")) {
            JsonObject row = new JsonObject();
            row.addProperty("key", StubServer.text(subject.getAsJsonObject(), "subject_code"));
            row.addProperty("name", StubServer.text(subject.getAsJsonObject(), "subject"));
            list.add(row);
        }
        return list;
    }

    /** A score for each subject (0-150): the report recommends the three best, its total is theirs. */
    private Object report(StubServer.Call call) {
        List<JsonObject> scored = new ArrayList<>();
        for (JsonElement element : choice.getAsJsonArray("subjects")) {
            JsonObject subject = element.getAsJsonObject().deepCopy();
            String score = call.param(StubServer.text(subject, "subject_code"));
            if (!score.matches("\\d+") || Integer.parseInt(score) > 150) {
                throw new StubServer.Refusal(0, "请填写" + StubServer.text(subject, "subject") + "的分数");
            }
            subject.addProperty("score", Integer.parseInt(score));
            scored.add(subject);
        }
        scored.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        List<String> names = new ArrayList<>();
        int total = 0;
        JsonObject report = new JsonObject();
        for (JsonObject subject : scored.subList(0, 3)) {
            names.add(StubServer.text(subject, "subject"));
            total += subject.get("score").getAsInt();
        }
        report.addProperty("uuid", uuid(call));
        report.addProperty("result_id", ++lastReport);
        report.addProperty("title", "选科测评：" + String.join("、", names));
        report.addProperty("created_at", java.time.LocalDate.now().toString());
        report.addProperty("subjects", String.join(",", names));
        report.addProperty("total", total);
        reports.add(report);
        return report;
    }

    /** The student's reports, the newest first. */
    private JsonArray reports(StubServer.Call call) {
        JsonArray mine = new JsonArray();
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (uuid(call).equals(StubServer.text(reports.get(i).getAsJsonObject(), "uuid"))) {
                mine.add(reports.get(i));
            }
        }
        return mine;
    }

    private JsonObject report(StubServer.Call call, String id) {
        for (JsonElement report : reports(call)) {
            if (id.equals(StubServer.text(report.getAsJsonObject(), "result_id"))) {
                return report.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "报告不存在");
    }

    /** The elective lookup's id of a subject by its name. */
    private int subjectId(String name) {
        for (JsonElement subject : electives.getAsJsonObject("base").getAsJsonArray("province_region").get(0).getAsJsonObject().getAsJsonArray("subject")) {
            if (name.equals(StubServer.text(subject.getAsJsonObject(), "subject_name"))) {
                return subject.getAsJsonObject().get("subject_id").getAsInt();
            }
        }
        return 0;
    }

    /** A report as the recommendation screen reads it: the three subjects with their ids, and the total. */
    private Object reportData(StubServer.Call call) {
        JsonObject report = report(call, call.param("id"));
        String[] names = StubServer.text(report, "subjects").split(",");
        JsonObject subjects = new JsonObject();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            subjects.addProperty("recommended_subjects_" + (i + 1), names[i]);
            subjects.addProperty("recommended_subjects_" + (i + 1) + "_id", subjectId(names[i]));
            ids.add(String.valueOf(subjectId(names[i])));
        }
        subjects.addProperty("subjectId", String.join(",", ids));
        subjects.addProperty("created_at", StubServer.text(report, "created_at"));
        JsonObject translate = new JsonObject();
        translate.addProperty("totalScore", StubServer.text(report, "total"));
        JsonObject data = new JsonObject();
        data.add("report", subjects);
        data.add("translate", translate);
        return data;
    }

    private Object areas(StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement region : electives.getAsJsonObject("base").getAsJsonArray("select_region")) {
            if (!"0".equals(StubServer.text(region.getAsJsonObject(), "province_id"))) {
                JsonObject area = new JsonObject();
                area.addProperty("id", region.getAsJsonObject().get("province_id").getAsInt());
                area.addProperty("area_name", StubServer.text(region.getAsJsonObject(), "province_name"));
                list.add(area);
            }
        }
        return list;
    }

    private JsonObject wished(StubServer.Call call, String field, String id) {
        for (JsonElement wish : wishes) {
            if (uuid(call).equals(StubServer.text(wish.getAsJsonObject(), "uuid")) && id.equals(StubServer.text(wish.getAsJsonObject(), field))) {
                return wish.getAsJsonObject();
            }
        }
        return null;
    }

    /** A college as a wish card shows it, tagged by the score against its line (1 risky, 2 fitting, 3 safe). */
    private JsonObject card(StubServer.Call call, JsonObject row, int score) {
        String id = StubServer.text(row, "college_id");
        int line = electives.getAsJsonObject("lines").get(id).getAsInt();
        int tag = score < line ? 1 : score < line + 30 ? 2 : 3;
        JsonObject card = new JsonObject();
        card.addProperty("college_id", Integer.parseInt(id));
        card.addProperty("collegeName", StubServer.text(row, "college_name"));
        card.addProperty("province", regionName(StubServer.text(row, "college_province")));
        card.addProperty("school_level", "B".equals(StubServer.text(row, "level")) ? "本科" : "专科");
        card.addProperty("tag", tag);
        card.addProperty("tag_name", new String[]{"", "风险", "推荐", "保底"}[tag]);
        card.addProperty("checkCollection", wished(call, "college_id", id) == null ? 0 : 1);
        return card;
    }

    private String regionName(String provinceId) {
        for (JsonElement region : electives.getAsJsonObject("base").getAsJsonArray("select_region")) {
            if (provinceId.equals(StubServer.text(region.getAsJsonObject(), "province_id"))) {
                return StubServer.text(region.getAsJsonObject(), "province_name");
            }
        }
        return "";
    }

    /** The list three replies deep, as the wish screens read it. */
    private static JsonObject nested(JsonArray list, int depth) {
        JsonObject data = new JsonObject();
        data.add("data", list);
        if (depth == 3) {
            JsonObject inner = new JsonObject();
            inner.addProperty("code", 1);
            inner.add("data", data);
            return inner;
        }
        return data;
    }

    /** The colleges whose requirements the report's subjects meet, in the province asked for (0 all), by tag (0 all). */
    private Object recommended(StubServer.Call call) {
        JsonObject report = report(call, call.param("id"));
        List<String> ids = new ArrayList<>();
        for (String name : StubServer.text(report, "subjects").split(",")) {
            ids.add(String.valueOf(subjectId(name)));
        }
        List<JsonObject> cards = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement element : electives.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            if (met(row, String.join(",", ids)) && passes(call, "to", "0", StubServer.text(row, "college_province"))
                    && seen.add(StubServer.text(row, "college_id"))) {
                JsonObject card = card(call, row, report.get("total").getAsInt());
                if (passes(call, "tags", "0", StubServer.text(card, "tag"))) {
                    cards.add(card);
                }
            }
        }
        JsonArray list = new JsonArray();
        call.page(cards, "pagesize", 10).forEach(list::add);
        return nested(list, 3);
    }

    /** A college (college_id) or major (major_number) wished, once. */
    private Object wish(StubServer.Call call, String field) {
        if (wished(call, field, call.param(field)) != null) {
            throw new StubServer.Refusal(0, "已收藏");
        }
        JsonObject wish = new JsonObject();
        wish.addProperty("uuid", uuid(call));
        wish.addProperty(field, call.param(field));
        wish.addProperty("report_id", call.param("report_id"));
        wishes.add(wish);
        return new JsonArray();
    }

    private Object unwish(StubServer.Call call, String field) {
        wishes.remove(wished(call, field, call.param(field)));
        return new JsonArray();
    }

    private Object reformProvinces(StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement region : electives.getAsJsonObject("base").getAsJsonArray("province_region")) {
            JsonObject area = new JsonObject();
            area.addProperty("province_id", region.getAsJsonObject().get("province_id").getAsInt());
            area.addProperty("province_name", StubServer.text(region.getAsJsonObject(), "province_name"));
            list.add(area);
        }
        return list;
    }

    private Object requireList(StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement require : electives.getAsJsonArray("requires")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", require.getAsJsonObject().get("require_id").getAsInt());
            row.addProperty("name", StubServer.text(require.getAsJsonObject(), "require_name"));
            list.add(row);
        }
        return list;
    }

    /** A major of a college as a wish card shows it, with its requirement. */
    private JsonObject majorCard(StubServer.Call call, JsonObject row) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"major_name", "major_code", "type_id", "major_jump", "require_id"}) {
            card.add(field, row.get(field));
        }
        card.add("major_number", row.get("major_code"));
        List<String> names = new ArrayList<>();
        for (JsonElement subject : row.getAsJsonArray("subjects")) {
            names.add(subjectName(subject.getAsInt()));
        }
        card.addProperty("subject", names.isEmpty() ? "不限" : String.join("/", names));
        card.addProperty("all_subject", String.join(",", names));
        card.addProperty("require_name", requireName(StubServer.text(row, "require_id")));
        card.addProperty("level", "B".equals(StubServer.text(row, "level")) ? "本科" : "专科");
        card.addProperty("checkCollection", wished(call, "major_number", StubServer.text(row, "major_code")) == null ? 0 : 1);
        return card;
    }

    /** A college's majors for the exam province, of the category and requirement picked (none: all). */
    private Object collegeMajors(StubServer.Call call) {
        // the screen asks first with its defaults: province 1 and category 0, none picked yet
        String category = "0".equals(call.param("major_number")) ? "" : call.param("major_number");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement element : electives.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            if (call.param("college_id").equals(StubServer.text(row, "college_id")) && passes(call, "province_region", "1", StubServer.text(row, "province_id"))
                    && passes(call, "require_id", "0", StubServer.text(row, "require_id")) && StubServer.text(row, "major_code").startsWith(category)) {
                cards.add(majorCard(call, row));
            }
        }
        JsonArray list = new JsonArray();
        call.page(cards, "pagesize", 10).forEach(list::add);
        return nested(list, 3);
    }

    /** The colleges that teach the major, tagged by the student's latest report. */
    private Object majorColleges(StubServer.Call call) {
        JsonArray done = reports(call);
        int score = done.size() == 0 ? 0 : done.get(0).getAsJsonObject().get("total").getAsInt();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement element : electives.getAsJsonArray("rows")) {
            if (call.param("major_number").equals(StubServer.text(element.getAsJsonObject(), "major_code"))) {
                cards.add(card(call, element.getAsJsonObject(), score));
            }
        }
        JsonArray list = new JsonArray();
        call.page(cards, "pagesize", 10).forEach(list::add);
        return nested(list, 3);
    }

    private Object wishedMajors(StubServer.Call call) {
        List<JsonObject> cards = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement element : electives.getAsJsonArray("rows")) {
            String code = StubServer.text(element.getAsJsonObject(), "major_code");
            if (wished(call, "major_number", code) != null && seen.add(code)) {
                cards.add(majorCard(call, element.getAsJsonObject()));
            }
        }
        JsonArray list = new JsonArray();
        call.page(cards, "pagesize", 20).forEach(list::add);
        return nested(list, 2);
    }

    /** The student's wished colleges, as cards of the report each was wished from. */
    private Object wishes(StubServer.Call call) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement wish : wishes) {
            if (uuid(call).equals(StubServer.text(wish.getAsJsonObject(), "uuid")) && wish.getAsJsonObject().has("college_id")) {
                int score = report(call, StubServer.text(wish.getAsJsonObject(), "report_id")).get("total").getAsInt();
                for (JsonElement row : electives.getAsJsonArray("rows")) {
                    if (StubServer.text(wish.getAsJsonObject(), "college_id").equals(StubServer.text(row.getAsJsonObject(), "college_id"))) {
                        cards.add(card(call, row.getAsJsonObject(), score));
                        break;
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        call.page(cards, "pagesize", 20).forEach(list::add);
        return nested(list, 2);
    }
}
