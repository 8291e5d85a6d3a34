/*
 * Colleges', majors' and occupations' endpoints of the stand-in server (stubs/server/StubServer), on the
 * "colleges" part of its seed: the college lookup with its filters (region, type, level, tag, name), a
 * college's details, pictures, score lines and majors; the major tree by level, the major lookup, a major's details
 * and the colleges offering it; the occupation lookup, an occupation's details and its majors; the
 * application lookup (colleges a score or rank reaches, from their admission lines per exam province and
 * stream, the province's batch lines, and the majors those colleges teach, risky, fitting or safe); the self-assessment zones, each with its inner zones and assessments (done or not by the
 * student's results); the target location (the required assessments, the occupation types of the
 * interest result, an occupation's majors by level, colleges compared, targets saved per student and
 * listed); and the follows each student keeps (colleges and majors followed on their details, listed in "my focus").
 * The follow calls name a college 1 and a major 2, the focus lists 0, 1 and 2 (occupation): a follow is
 * kept under the list's code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Colleges {

    private final StubServer server;
    private final JsonObject data;
    private final JsonArray follows;
    private final JsonArray assessments;
    private final JsonArray results;
    private final JsonArray targets;
    private int lastFollowId;
    private int lastTargetId;

    Colleges(StubServer server, JsonObject seed) {
        this.server = server;
        data = seed.getAsJsonObject("colleges");
        follows = data.getAsJsonArray("follows");
        assessments = seed.getAsJsonArray("assessments");
        results = seed.getAsJsonArray("assessment_results");
        targets = data.getAsJsonArray("targets");
        for (JsonElement follow : follows) {
            lastFollowId = Math.max(lastFollowId, follow.getAsJsonObject().get("id").getAsInt());
        }
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("college/three/LibraryData/searchItemV2", this::filters);
        endpoints.put("student/api/College/getCollegeList", this::collegeList);
        endpoints.put("student/api/College/getCollegeInfo", this::collegeInfo);
        endpoints.put("student/api/College/getCollegePicList", this::pictures);
        endpoints.put("api/College/SearchList", this::scoreFilters);
        endpoints.put("api/College/getCollegeScoreInfo", this::scoreLines);
        endpoints.put("api/College/getAioCollegeMajorList", call -> majorsOf(call, college(call, call.param("college_id")).getAsJsonArray("majors")));
        endpoints.put("api/College/getLevelMajorList", this::majorTree);
        endpoints.put("student/api/College/majorAllList", this::majorSearch);
        endpoints.put("student/api/College/majorInfo", this::majorInfo);
        endpoints.put("student/api/College/majorCollegeList", this::collegesOfMajor);
        endpoints.put("student/api/College/occupationList", this::occupationList);
        endpoints.put("college/occupationinfo", call -> occupationRow(call, occupation(call, call.param("occupation_id"))));
        endpoints.put("api/College/occupationMajorList", call -> majorsOf(call, occupation(call, call.param("occupation_id")).getAsJsonArray("majors")));
        endpoints.put("student/api/will/getSchool", this::reachable);
        endpoints.put("willmanage/getreportv45", this::batchLines);
        endpoints.put("willmanage/getmajortype", this::majorCategories);
        endpoints.put("willmanage/getwillmajor", this::reachableMajors);
        endpoints.put("question/getzone", this::zone);
        endpoints.put("evaluate/result", this::targetTests);
        endpoints.put("evaluate/getresult", this::occupationTypes);
        endpoints.put("librarydata/job2major", this::majorsOfOccupation);
        endpoints.put("compare/getcollegeinfo", this::compare);
        endpoints.put("target/addinfo", this::saveTarget);
        endpoints.put("target/getlist", this::targetList);
        endpoints.put("school/api/FollowManage/addInfo", this::follow);
        endpoints.put("school/api/FollowManage/delInfo", this::unfollow);
        endpoints.put("school/api/FollowManage/getList", this::followList);
    }

    // ---------------------------------------------------------------- colleges

    /** The college lookup's filters: regions (the first: the whole country), types, levels, tags. */
    private Object filters(StubServer.Call call) {
        server.user(call);
        JsonObject filters = new JsonObject();
        filters.add("province_list", data.get("provinces"));
        filters.add("type_list", data.get("types"));
        filters.add("type", data.get("levels"));
        filters.add("tag_list", data.get("tags"));
        return filters;
    }

    /** A filter the call leaves out (or sets to the whole country) passes every college. */
    private static boolean passes(StubServer.Call call, String name, String value) {
        return call.param(name).isEmpty() || call.param(name).equals("全国") || call.param(name).equals(value);
    }

    /** Colleges meeting the region, type, level and tag filters whose name holds the title, paged. */
    private Object collegeList(StubServer.Call call) {
        server.user(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("list")) {
            JsonObject college = element.getAsJsonObject();
            boolean tagged = call.param("school_tags").isEmpty()
                    || Arrays.asList(StubServer.text(college, "school_tags").split("/")).contains(call.param("school_tags"));
            if (passes(call, "province", StubServer.text(college, "province"))
                    && passes(call, "schools_type", StubServer.text(college, "schools_type"))
                    && passes(call, "school_level", StubServer.text(college, "school_level"))
                    && tagged && StubServer.text(college, "title").contains(call.param("title").trim())) {
                found.add(college);
            }
        }
        return collegeRows(call, found);
    }

    /** VollenteerResultInfo rows of the page the call asks for. */
    private JsonArray collegeRows(StubServer.Call call, List<JsonObject> colleges) {
        JsonArray rows = new JsonArray();
        for (JsonObject college : call.page(colleges, "pagesize", 10)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"college_id", "title", "college_code", "province", "city", "school_tags"}) {
                row.add(field, college.get(field));
            }
            row.add("id", college.get("college_id"));
            row.add("college_name", college.get("title"));
            row.add("school_type", college.get("schools_type"));
            row.addProperty("thumb", call.absolute(StubServer.text(college, "thumb")));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject college(StubServer.Call call, String id) {
        server.user(call);
        for (JsonElement college : data.getAsJsonArray("list")) {
            if (id.equals(StubServer.text(college.getAsJsonObject(), "college_id"))) {
                return college.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "院校不存在");
    }

    /** A college's pictures, each with its id (its place in the list). */
    private Object pictures(StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement pic : college(call, call.param("college_id")).getAsJsonArray("pics")) {
            JsonObject row = new JsonObject();
            row.addProperty("pic_id", String.valueOf(list.size() + 1));
            row.addProperty("pic_url", call.absolute(pic.getAsString()));
            list.add(row);
        }
        return list;
    }

    /** A college's details, with whether the student follows it. */
    private Object collegeInfo(StubServer.Call call) {
        JsonObject info = college(call, call.param("college_id")).deepCopy();
        info.remove("majors");
        info.remove("pics");
        info.addProperty("thumb", call.absolute(StubServer.text(info, "thumb")));
        info.addProperty("pic_url", call.absolute(StubServer.text(info, "pic_url")));
        JsonObject follow = followOf(call, "0", StubServer.text(info, "college_id"));
        info.addProperty("is_follow", follow == null ? 0 : 1);
        info.addProperty("follow_id", follow == null ? "" : StubServer.text(follow, "id"));
        return info;
    }

    /** The score-line filters of a college: the regions it has lines in, years, batches, streams. */
    private Object scoreFilters(StubServer.Call call) {
        String id = StubServer.text(college(call, call.param("college_id")), "college_id");
        JsonArray provinces = new JsonArray();
        for (JsonElement province : data.getAsJsonArray("provinces")) {
            for (JsonElement line : data.getAsJsonArray("score_lines")) {
                boolean ofCollege = id.equals(StubServer.text(line.getAsJsonObject(), "college_id"));
                if (ofCollege && StubServer.text(line.getAsJsonObject(), "province_id").equals(StubServer.text(province.getAsJsonObject(), "province_id"))) {
                    provinces.add(province);
                    break;
                }
            }
        }
        JsonArray years = new JsonArray();
        for (JsonElement year : data.getAsJsonArray("years")) {
            JsonObject row = new JsonObject();
            row.add("year", year);
            row.add("name", year);
            years.add(row);
        }
        JsonObject filters = new JsonObject();
        filters.add("province", provinces);
        filters.add("year", years);
        filters.add("batch", data.get("batches"));
        filters.add("science", data.get("sciences"));
        return filters;
    }

    /** A college's score lines meeting the region, year, stream and batch picked, paged. */
    private Object scoreLines(StubServer.Call call) {
        String id = StubServer.text(college(call, call.param("college_id")), "college_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("score_lines")) {
            JsonObject line = element.getAsJsonObject();
            boolean matches = id.equals(StubServer.text(line, "college_id"));
            for (String filter : new String[]{"province_id", "year", "science", "batch"}) {
                matches &= passes(call, filter, StubServer.text(line, filter));
            }
            if (matches) {
                found.add(line);
            }
        }
        return call.page(found, "pagesize", 10);
    }

    // ---------------------------------------------------------------- majors

    private JsonObject major(StubServer.Call call, String typeId) {
        server.user(call);
        for (JsonElement major : data.getAsJsonArray("majors")) {
            if (typeId.equals(StubServer.text(major.getAsJsonObject(), "type_id"))) {
                return major.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "专业不存在");
    }

    /** MajorInfo rows of the majors (ids) of the page asked for. */
    private Object majorsOf(StubServer.Call call, JsonArray ids) {
        List<JsonObject> majors = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject major = major(call, id.getAsString()).deepCopy();
            major.addProperty("pic_url", call.absolute(StubServer.text(major, "pic_url")));
            majors.add(major);
        }
        return call.page(majors, "pagesize", 10);
    }

    /** The major tree of a level (B: 本科, C: 专科): categories, classes and the majors of each class. */
    private Object majorTree(StubServer.Call call) {
        server.user(call);
        JsonArray tree = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("major_types")) {
            JsonObject category = element.getAsJsonObject();
            if (!call.param("educationType").equals(StubServer.text(category, "level"))) {
                continue;
            }
            JsonObject node = category.deepCopy();
            node.remove("level");
            for (JsonElement kind : node.getAsJsonArray("parant")) {
                JsonArray leaves = new JsonArray();
                for (JsonElement major : data.getAsJsonArray("majors")) {
                    if (StubServer.text(major.getAsJsonObject(), "majorTypeNumber").equals(StubServer.text(kind.getAsJsonObject(), "majorTypeNumber"))) {
                        JsonObject leaf = new JsonObject();
                        leaf.addProperty("type_id", major.getAsJsonObject().get("type_id").getAsLong());
                        leaf.add("majorTypeNumber", major.getAsJsonObject().get("majorNumber"));
                        leaf.add("majorTypeName", major.getAsJsonObject().get("majorName"));
                        leaf.add("child", new JsonArray());
                        leaves.add(leaf);
                    }
                }
                kind.getAsJsonObject().add("child", leaves);
            }
            tree.add(node);
        }
        return tree;
    }

    /** Majors whose name holds the words typed, paged. */
    private Object majorSearch(StubServer.Call call) {
        server.user(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("majors")) {
            JsonObject major = element.getAsJsonObject();
            if (StubServer.text(major, "majorName").contains(call.param("title").trim())) {
                JsonObject row = new JsonObject();
                row.add("type_id", major.get("type_id"));
                row.add("major_name", major.get("majorName"));
                row.add("major_number", major.get("majorNumber"));
                row.add("type_name", major.get("majorTypeName"));
                row.add("professionalIntroduction", major.get("professionalIntroduction"));
                row.addProperty("pic_url", call.absolute(StubServer.text(major, "pic_url")));
                found.add(row);
            }
        }
        return call.page(found, "pagesize", 10);
    }

    /** A major's details, with whether the student follows it. */
    private Object majorInfo(StubServer.Call call) {
        JsonObject info = major(call, call.param("type_id")).deepCopy();
        info.addProperty("pic_url", call.absolute(StubServer.text(info, "pic_url")));
        JsonObject follow = followOf(call, "1", StubServer.text(info, "type_id"));
        info.addProperty("is_follow", follow == null ? 0 : 1);
        info.addProperty("follow_id", follow == null ? "" : StubServer.text(follow, "id"));
        return info;
    }

    /** The colleges offering the major, paged. */
    private Object collegesOfMajor(StubServer.Call call) {
        String id = StubServer.text(major(call, call.param("type_id")), "type_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement college : data.getAsJsonArray("list")) {
            for (JsonElement major : college.getAsJsonObject().getAsJsonArray("majors")) {
                if (id.equals(major.getAsString())) {
                    found.add(college.getAsJsonObject());
                }
            }
        }
        return collegeRows(call, found);
    }

    // ---------------------------------------------------------------- occupations

    private JsonObject occupation(StubServer.Call call, String id) {
        server.user(call);
        for (JsonElement occupation : data.getAsJsonArray("occupations")) {
            if (id.equals(StubServer.text(occupation.getAsJsonObject(), "occupation_id"))) {
                return occupation.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "职业不存在");
    }

    private static JsonObject occupationRow(StubServer.Call call, JsonObject occupation) {
        JsonObject row = occupation.deepCopy();
        row.remove("majors");
        row.addProperty("pic_url", call.absolute(StubServer.text(row, "pic_url")));
        return row;
    }

    /** Occupations whose name holds the words typed, or of the type asked for, paged. */
    private Object occupationList(StubServer.Call call) {
        server.user(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("occupations")) {
            JsonObject occupation = element.getAsJsonObject();
            if (StubServer.text(occupation, "occupation_name").contains(call.param("occupation_name").trim())
                    && (call.param("type_id").isEmpty() || call.param("type_id").equals(StubServer.text(occupation, "type_id")))) {
                found.add(occupationRow(call, occupation));
            }
        }
        return call.page(found, "pagesize", 10);
    }

    // ---------------------------------------------------------------- application lookup

    /**
     * The colleges of the target region (0: all) whose last line, for the exam province and stream,
     * the score (type 1) or rank (type 2) reaches: a bold try (flag 0) near the line, safe (flag 1)
     * well past it (20 points, or half the rank).
     */
    private Object reachable(StubServer.Call call) {
        server.user(call);
        boolean byScore = "1".equals(call.param("type_id"));
        long value;
        try {
            value = Long.parseLong(call.param("score").trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(0, byScore ? "请输入正确的分数" : "请输入正确的排名");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("will_lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject college = college(call, StubServer.text(line, "college_id"));
            if (!call.param("from").equals(StubServer.text(line, "from")) || !call.param("wenli").equals(StubServer.text(line, "wenli"))
                    || !("0".equals(call.param("to")) || call.param("to").equals(StubServer.text(college, "province_id")))) {
                continue;
            }
            long score = line.get("line").getAsLong();
            long rank = line.get("rank").getAsLong();
            boolean safe = byScore ? value >= score + 20 : value <= rank / 2;
            if (safe || (byScore ? value >= score - 10 : value <= rank * 6 / 5)) {
                JsonObject row = collegeRows(call, java.util.Collections.singletonList(college)).get(0).getAsJsonObject();
                row.addProperty("flag_type", safe ? 1 : 0);
                row.add("score_average", line.get("line"));
                row.add("yesteryear", line.get("year"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The exam province's batch lines for the stream, each with the score's distance from it; the first reached names the batch. */
    private Object batchLines(StubServer.Call call) {
        server.user(call);
        long score = scoreOf(call);
        JsonObject report = new JsonObject();
        JsonArray lines = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("control_lines")) {
            JsonObject line = element.getAsJsonObject();
            if (call.param("from").equals(StubServer.text(line, "from")) && call.param("wenli").equals(StubServer.text(line, "wenli"))) {
                JsonObject row = line.deepCopy();
                row.addProperty("pitch_diff", String.valueOf(score - line.get("line").getAsLong()));
                lines.add(row);
                if (!report.has("batch") && score >= line.get("line").getAsLong()) {
                    report.add("batch", line.get("batch"));
                    report.add("line", line.get("line"));
                    report.add("pitch_diff", row.get("pitch_diff"));
                }
                report.add("year", line.get("year"));
            }
        }
        report.addProperty("score", String.valueOf(score));
        report.add("score_line", lines);
        return report;
    }

    private static long scoreOf(StubServer.Call call) {
        try {
            return Long.parseLong(call.param("score").trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(0, "请输入正确的分数");
        }
    }

    private Object majorCategories(StubServer.Call call) {
        server.user(call);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("major_types")) {
            JsonObject category = new JsonObject();
            category.add("majorTypeName", element.getAsJsonObject().get("majorTypeName"));
            category.add("majorTypeNumber", element.getAsJsonObject().get("majorTypeNumber"));
            category.add("list", new JsonArray());
            list.add(category);
        }
        return list;
    }

    /**
     * The majors of the colleges the score reaches (of the category, if one is picked), each with its
     * colleges grouped risky (1: up to 10 under the line), fitting (2) or safe (3: 20 over it), paged.
     */
    private Object reachableMajors(StubServer.Call call) {
        long score = scoreOf(call);
        String[] names = {"", "冲一冲", "稳一稳", "保一保"};
        java.util.Map<String, JsonObject> majors = new java.util.LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("will_lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject college = college(call, StubServer.text(line, "college_id"));
            long diff = score - line.get("line").getAsLong();
            if (!call.param("from").equals(StubServer.text(line, "from")) || !call.param("wenli").equals(StubServer.text(line, "wenli"))
                    || !("0".equals(call.param("to")) || call.param("to").equals(StubServer.text(college, "province_id"))) || diff < -10) {
                continue;
            }
            int group = diff < 0 ? 1 : diff < 20 ? 2 : 3;
            for (JsonElement typeId : college.getAsJsonArray("majors")) {
                JsonObject major = major(call, typeId.getAsString());
                if (!StubServer.text(major, "majorTypeNumber").startsWith(call.param("majorTypeNumber"))) {
                    continue;
                }
                JsonObject row = majors.computeIfAbsent(StubServer.text(major, "majorNumber"), code -> {
                    JsonObject created = new JsonObject();
                    created.add("major_name", major.get("majorName"));
                    created.add("major_code", major.get("majorNumber"));
                    created.add("type_id", major.get("type_id"));
                    created.add("majorTypeName", major.get("majorTypeName"));
                    created.addProperty("pic_url", call.absolute(StubServer.text(major, "pic_url")));
                    created.add("sub_list", new JsonArray());
                    return created;
                });
                JsonObject item = new JsonObject();
                item.add("title", college.get("title"));
                item.add("college_id", college.get("college_id"));
                item.add("province", college.get("province"));
                item.add("city", college.get("city"));
                item.add("major_name", major.get("majorName"));
                item.addProperty("pitch_diff", String.valueOf(diff));
                item.addProperty("score_differ", names[group]);
                item.addProperty("score_differ_num", String.valueOf(group));
                JsonObject groupRow = null;
                for (JsonElement existing : row.getAsJsonArray("sub_list")) {
                    groupRow = String.valueOf(group).equals(StubServer.text(existing.getAsJsonObject(), "score_differ_num")) ? existing.getAsJsonObject() : groupRow;
                }
                if (groupRow == null) {
                    groupRow = new JsonObject();
                    groupRow.addProperty("score_differ", names[group]);
                    groupRow.addProperty("score_differ_num", String.valueOf(group));
                    groupRow.add("list", new JsonArray());
                    row.getAsJsonArray("sub_list").add(groupRow);
                }
                groupRow.getAsJsonArray("list").add(item);
            }
        }
        List<JsonObject> rows = new ArrayList<>(majors.values());
        for (JsonObject row : rows) {
            List<String> colleges = new ArrayList<>();
            for (JsonElement groupRow : row.getAsJsonArray("sub_list")) {
                for (JsonElement item : groupRow.getAsJsonObject().getAsJsonArray("list")) {
                    colleges.add(StubServer.text(item.getAsJsonObject(), "title"));
                }
            }
            row.addProperty("college_count", String.valueOf(colleges.size()));
            row.addProperty("college_list", String.join("、", colleges));
        }
        return call.page(rows, "pagesize", 20);
    }

    // ---------------------------------------------------------------- self-assessment zones

    /** The zones at the top (no zone_id), or the inner zones and then the assessments of the zone. */
    private Object zone(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonArray rows = new JsonArray();
        JsonObject parent = null;
        for (JsonElement element : data.getAsJsonArray("zones")) {
            JsonObject zone = element.getAsJsonObject();
            if (call.param("zone_id").equals(StubServer.text(zone, "parent"))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"zone_id", "zone_name"}) {
                    row.add(field, zone.get(field));
                }
                row.addProperty("cover", call.absolute(StubServer.text(zone, "cover")));
                rows.add(row);
            }
            parent = call.param("zone_id").equals(StubServer.text(zone, "zone_id")) ? zone : parent;
        }
        if (!call.param("zone_id").isEmpty() && parent == null) {
            throw new StubServer.Refusal(0, "专区不存在");
        }
        for (JsonElement test : parent == null ? new JsonArray() : parent.getAsJsonArray("tests")) {
            String typeId = StubServer.text(test.getAsJsonObject(), "type_id");
            for (JsonElement assessment : assessments) {
                if (typeId.equals(StubServer.text(assessment.getAsJsonObject(), "id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type_id", typeId);
                    row.add("title", assessment.getAsJsonObject().get("title"));
                    row.addProperty("cover", call.absolute(StubServer.text(assessment.getAsJsonObject(), "cover")));
                    row.add("pass_time", test.getAsJsonObject().get("pass_time"));
                    row.add("zone_id", parent.get("zone_id"));
                    row.addProperty("done", 0);
                    for (JsonElement result : results) {
                        if (uuid.equals(StubServer.text(result.getAsJsonObject(), "uuid")) && typeId.equals(StubServer.text(result.getAsJsonObject(), "type_id"))) {
                            row.addProperty("done", 1);
                        }
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- target location

    /** The student's latest result of the assessment, or null. */
    private JsonObject latestResult(String uuid, String typeId) {
        JsonObject latest = null;
        for (JsonElement element : results) {
            JsonObject result = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(result, "uuid")) && typeId.equals(StubServer.text(result, "type_id"))) {
                latest = result;
            }
        }
        return latest;
    }

    /** The student's own result of the id given. */
    private JsonObject result(StubServer.Call call, String resultId) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (JsonElement result : results) {
            if (uuid.equals(StubServer.text(result.getAsJsonObject(), "uuid")) && resultId.equals(StubServer.text(result.getAsJsonObject(), "result_id"))) {
                return result.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "测评结果不存在");
    }

    /** The assessments the target (type_id) asks for, each done or not, with the student's latest result. */
    private Object targetTests(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonArray rows = new JsonArray();
        for (JsonElement target : data.getAsJsonArray("target_tests")) {
            if (!call.param("type_id").equals(StubServer.text(target.getAsJsonObject(), "type_id"))) {
                continue;
            }
            for (JsonElement element : target.getAsJsonObject().getAsJsonArray("tests")) {
                JsonObject test = element.getAsJsonObject();
                String typeId = StubServer.text(test, "type_id");
                for (JsonElement assessment : assessments) {
                    if (typeId.equals(StubServer.text(assessment.getAsJsonObject(), "id"))) {
                        JsonObject latest = latestResult(uuid, typeId);
                        JsonObject row = new JsonObject();
                        row.addProperty("type_id", typeId);
                        row.add("type_name", assessment.getAsJsonObject().get("title"));
                        row.addProperty("cover", call.absolute(StubServer.text(assessment.getAsJsonObject(), "cover")));
                        row.add("pass_time", test.get("pass_time"));
                        row.add("star", test.get("star"));
                        row.addProperty("done", latest == null ? 0 : 1);
                        row.addProperty("result", latest == null ? "" : StubServer.text(latest, "result"));
                        row.addProperty("result_id", latest == null ? "" : StubServer.text(latest, "result_id"));
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    /** The occupation types that suit the result's leading type (the text before its scores). */
    private Object occupationTypes(StubServer.Call call) {
        String leading = StubServer.text(result(call, call.param("result_id")), "result").split("（")[0];
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("occupation_types")) {
            JsonObject type = element.getAsJsonObject();
            for (JsonElement suited : type.getAsJsonArray("results")) {
                if (leading.equals(suited.getAsString())) {
                    JsonObject row = type.deepCopy();
                    row.remove("results");
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The level (B: 本科, C: 专科) of the major's category in the major tree. */
    private String level(JsonObject major) {
        for (JsonElement category : data.getAsJsonArray("major_types")) {
            for (JsonElement kind : category.getAsJsonObject().getAsJsonArray("parant")) {
                if (StubServer.text(kind.getAsJsonObject(), "majorTypeNumber").equals(StubServer.text(major, "majorTypeNumber"))) {
                    return StubServer.text(category.getAsJsonObject(), "level");
                }
            }
        }
        return "";
    }

    /** GoalsMajorInfo of a major: its type_id is its id too. */
    private static JsonObject goalsMajor(StubServer.Call call, JsonObject major) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"type_id", "majorNumber", "majorName", "majorTypeName", "professionalIntroduction"}) {
            row.add(field, major.get(field));
        }
        row.add("major_id", major.get("type_id"));
        row.addProperty("pic_url", call.absolute(StubServer.text(major, "pic_url")));
        return row;
    }

    /** The majors leading to the occupation at the level asked for (college_type B or C), paged. */
    private Object majorsOfOccupation(StubServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : occupation(call, call.param("occupation_id")).getAsJsonArray("majors")) {
            JsonObject major = major(call, id.getAsString());
            if (call.param("college_type").equals(level(major))) {
                found.add(goalsMajor(call, major));
            }
        }
        return call.page(found, "pagesize", 10);
    }

    /** Two to five colleges side by side: one row an attribute, the names first. */
    private Object compare(StubServer.Call call) {
        List<JsonObject> colleges = new ArrayList<>();
        for (String id : call.param("college_id").split(",")) {
            if (!id.trim().isEmpty()) {
                colleges.add(college(call, id.trim()));
            }
        }
        if (colleges.size() < 2 || colleges.size() > 5) {
            throw new StubServer.Refusal(0, colleges.size() < 2 ? "请选择至少两所大学" : "最多只能选五所大学");
        }
        JsonArray rows = new JsonArray();
        String[][] attributes = {{"院校", "title"}, {"所在地", "city"}, {"类型", "schools_type"}, {"层次", "school_level"},
                {"标签", "school_tags"}, {"男生比例", "boy_num"}, {"女生比例", "girl_num"}};
        for (String[] attribute : attributes) {
            JsonObject row = new JsonObject();
            row.addProperty("name", attribute[0]);
            JsonArray cells = new JsonArray();
            for (JsonObject college : colleges) {
                JsonObject cell = new JsonObject();
                cell.addProperty("data", StubServer.text(college, attribute[1]));
                cells.add(cell);
            }
            row.add("data", cells);
            rows.add(row);
        }
        JsonObject table = new JsonObject();
        table.addProperty("name", "院校对比");
        table.add("data", rows);
        return table;
    }

    /** Keeps the student's target: an own assessment result, an occupation, a major and a college that exist. */
    private Object saveTarget(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        String[][] needed = {{"result_id", "请完成测评"}, {"occupation_id", "请选择一个职业"}, {"major_id", "请选择一个专业"}, {"college_id", "请选择一个大学"}};
        for (String[] field : needed) {
            if (call.param(field[0]).trim().isEmpty()) {
                throw new StubServer.Refusal(0, field[1]);
            }
        }
        result(call, call.param("result_id"));
        occupation(call, call.param("occupation_id"));
        major(call, call.param("major_id"));
        college(call, call.param("college_id"));
        JsonObject target = new JsonObject();
        target.addProperty("id", String.valueOf(++lastTargetId));
        target.addProperty("uuid", uuid);
        target.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        for (String field : new String[]{"result_id", "occupation_id", "major_id", "college_id"}) {
            target.addProperty(field, call.param(field));
        }
        targets.add(target);
        call.msg = "保存成功";
        return StubServer.text(target, "id");
    }

    /** The student's saved targets, newest first, with the occupation, major and college they name and the result's remark. */
    private Object targetList(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : targets) {
            JsonObject target = element.getAsJsonObject();
            if (!uuid.equals(StubServer.text(target, "uuid"))) {
                continue;
            }
            JsonObject row = target.deepCopy();
            row.remove("uuid");
            JsonObject occupation = occupationRow(call, occupation(call, StubServer.text(target, "occupation_id")));
            JsonObject major = major(call, StubServer.text(target, "major_id"));
            JsonObject college = college(call, StubServer.text(target, "college_id"));
            row.add("occupation", occupation);
            row.add("major", goalsMajor(call, major));
            row.add("college", collegeRows(call, java.util.Collections.singletonList(college)).get(0));
            row.addProperty("tips", StubServer.text(result(call, StubServer.text(target, "result_id")), "result"));
            JsonArray lines = new JsonArray();
            String[][] shown = {{"平均薪资", StubServer.text(occupation, "avg_graduation") + "元"}, {"专业代码", StubServer.text(major, "majorNumber")},
                    {"院校所在地", StubServer.text(college, "province") + StubServer.text(college, "city")}};
            for (String[] line : shown) {
                JsonObject item = new JsonObject();
                item.addProperty("name", line[0]);
                item.addProperty("value", line[1]);
                lines.add(item);
            }
            row.add("list", lines);
            rows.add(0, row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- follows

    /** The student's follow of the item (list code: 0 college, 1 major, 2 occupation), or null. */
    private JsonObject followOf(StubServer.Call call, String type, String relevantId) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (JsonElement element : follows) {
            JsonObject follow = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(follow, "uuid")) && type.equals(StubServer.text(follow, "type"))
                    && relevantId.equals(StubServer.text(follow, "relevant_id"))) {
                return follow;
            }
        }
        return null;
    }

    /** Follows a college (type 1) or major (type 2) that exists; the new follow's id. */
    private Object follow(StubServer.Call call) {
        String type;
        switch (call.param("type")) {
            case "1":
                type = "0";
                college(call, call.param("relevant_id"));
                break;
            case "2":
                type = "1";
                major(call, call.param("relevant_id"));
                break;
            default:
                throw new StubServer.Refusal(0, "关注类型错误");
        }
        if (followOf(call, type, call.param("relevant_id")) != null) {
            throw new StubServer.Refusal(0, "您已关注过了");
        }
        JsonObject follow = new JsonObject();
        follow.addProperty("id", String.valueOf(++lastFollowId));
        follow.addProperty("uuid", StubServer.text(server.user(call), "uuid"));
        follow.addProperty("type", type);
        follow.addProperty("relevant_id", call.param("relevant_id"));
        follows.add(follow);
        call.msg = "关注成功";
        return StubServer.text(follow, "id");
    }

    /** Ends one of the student's own follows. */
    private Object unfollow(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (int i = 0; i < follows.size(); i++) {
            JsonObject follow = follows.get(i).getAsJsonObject();
            if (uuid.equals(StubServer.text(follow, "uuid")) && call.param("id").equals(StubServer.text(follow, "id"))) {
                follows.remove(i);
                call.msg = "取消关注成功";
                return new String[0];
            }
        }
        throw new StubServer.Refusal(0, "关注不存在");
    }

    /** The student's follows of the type (0 college, 1 major, 2 occupation) with what they show, paged. */
    private Object followList(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : follows) {
            JsonObject follow = element.getAsJsonObject();
            if (!uuid.equals(StubServer.text(follow, "uuid")) || !call.param("type").equals(StubServer.text(follow, "type"))) {
                continue;
            }
            JsonObject item = follow.deepCopy();
            item.remove("uuid");
            String id = StubServer.text(follow, "relevant_id");
            if ("0".equals(call.param("type"))) {
                JsonObject college = college(call, id);
                for (String field : new String[]{"title", "city", "school_tags"}) {
                    item.add(field, college.get(field));
                }
                item.addProperty("thumb", call.absolute(StubServer.text(college, "thumb")));
            } else if ("1".equals(call.param("type"))) {
                JsonObject major = major(call, id);
                item.add("majorName", major.get("majorName"));
                item.add("professionalIntroduction", major.get("professionalIntroduction"));
            } else {
                JsonObject occupation = occupation(call, id);
                for (String field : new String[]{"occupation_name", "avg_graduation", "occupation_describe"}) {
                    item.add(field, occupation.get(field));
                }
            }
            items.add(item);
        }
        List<JsonObject> page = call.page(items, "pagesize", 10);
        JsonObject list = new JsonObject();
        list.addProperty("count", String.valueOf(items.size()));
        list.addProperty("page", String.valueOf(Math.max(1, call.number("page", 1))));
        list.addProperty("page_num", String.valueOf(page.size()));
        list.addProperty("pagesize", call.param("pagesize"));
        JsonArray rows = new JsonArray();
        page.forEach(rows::add);
        list.add("list", rows);
        return list;
    }
}
