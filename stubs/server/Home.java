/*
 * The home tab's endpoints of the stand-in server (stubs/server/StubServer), on the "home" part of its
 * seed: the motto and banners, the class's current lesson (signed in once the student joined it in the
 * Classroom), the term timetables (today's classes are the periods of today's weekday), the career
 * videos (also by a scanned code) with their views, collections and each student's study log, the
 * articles of colleges and majors (Related), the student's collects, homework counts and the
 * grade-upgrade flag.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Home {

    private final StubServer server;
    private final JsonObject home;
    private final JsonObject consult;
    private final Classroom classroom;
    private final JsonArray collects = new JsonArray();
    private int lastId = 1000;

    Home(StubServer server, JsonObject seed, Classroom classroom) {
        this.server = server;
        this.classroom = classroom;
        home = seed.getAsJsonObject("home");
        consult = seed.getAsJsonObject("consult");
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("index/getslide", this::motto);
        endpoints.put("slide/getslidelist", this::banners);
        endpoints.put("career/gethomeworkfinishedunfinishednum", this::homeworkCount);
        endpoints.put("career/getcurrentcourse", this::currentLesson);
        endpoints.put("today/classes_info", this::todayClasses);
        endpoints.put("student/schedulelist", this::termList);
        endpoints.put("student/schedule", this::term);
        endpoints.put("base/user_data", this::userData);
        endpoints.put("base/upgrade_confirm", this::upgradeConfirm);
        endpoints.put("app/explore_getbooks", call -> home.get("books"));
        endpoints.put("career/getbookvideolist", this::videoList);
        endpoints.put("aiotopic/careervideolist", this::videoList);
        endpoints.put("theme/getcareerguidancevideo", this::videoList);
        endpoints.put("career/getvideostudyprogress", this::studyProgress);
        endpoints.put("career/addstudylog", this::addStudyLog);
        endpoints.put("articlemanage/getdatainfo", this::videoInfo);
        endpoints.put("student/api/Video/scanCode", this::scannedVideo);
        endpoints.put("articlemanage/setviewcount", this::viewCount);
        endpoints.put("api/qiniu/getVideoUrl", this::videoUrls);
        endpoints.put("collectmanage/getcollectstatus", this::collectStatus);
        endpoints.put("api/CollectManage/addInfo", this::addCollect);
        endpoints.put("api/CollectManage/delInfo", this::deleteCollect);
        endpoints.put("api/CollectManage/getList", this::collectList);
    }

    /** The school flags a grade upgrade for the student (at a new school year). */
    void flagUpgrade(JsonObject user) {
        user.addProperty("is_upgrade_flag", 1);
    }

    private Object motto(StubServer.Call call) {
        server.user(call);
        return home.get("motto");
    }

    private Object banners(StubServer.Call call) {
        server.user(call);
        JsonArray banners = new JsonArray();
        for (JsonElement seeded : home.getAsJsonArray("banners")) {
            JsonObject banner = seeded.getAsJsonObject().deepCopy();
            banner.addProperty("image_url", call.absolute(banner.get("image_url").getAsString()));
            if (banner.get("jump_type").getAsInt() == 2) {
                banner.addProperty("obj_value", call.absolute(banner.get("obj_value").getAsString()));
            }
            banners.add(banner);
        }
        return banners;
    }

    private Object homeworkCount(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        int finished = 0;
        int unfinished = 0;
        for (JsonElement homework : home.getAsJsonArray("homework")) {
            JsonObject item = homework.getAsJsonObject();
            if (uuid.equals(StubServer.text(item, "uuid"))) {
                if (item.get("finished").getAsInt() == 1) {
                    finished++;
                } else {
                    unfinished++;
                }
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("finished", finished);
        count.addProperty("unfinished", unfinished);
        return count;
    }

    /** The class's current interactive lesson, or null; signed in (sign_type 1) once the student has joined it in the classroom. */
    private Object currentLesson(StubServer.Call call) {
        JsonObject lesson = ofClass("lessons", server.user(call));
        if (lesson == null) {
            return null;
        }
        boolean joined = classroom.joined(StubServer.text(server.user(call), "uuid"), StubServer.text(lesson, "id"));
        lesson = lesson.deepCopy();
        lesson.remove("class_id");
        lesson.addProperty("sign_type", joined ? 1 : 0);
        lesson.addProperty("tip", joined ? "已签到，点击进入课堂" : "未签到，点击扫码签到");
        return lesson;
    }

    /** Today's periods of the class's current term (the first listed), by the weekday of this machine. */
    private Object todayClasses(StubServer.Call call) {
        JsonObject term = ofClass("terms", server.user(call));
        if (term == null) {
            return null;
        }
        String today = LocalDate.now().getDayOfWeek().name().toLowerCase(Locale.ROOT);
        JsonArray periods = new JsonArray();
        int count = 0;
        for (JsonElement period : term.getAsJsonArray("periods")) {
            JsonObject row = period.getAsJsonObject().deepCopy();
            JsonArray lessons = lessons(term, today, row.get("key").getAsInt() - 1);
            count += lessons.size();
            row.add("timeTable", lessons);
            periods.add(row);
        }
        JsonObject day = new JsonObject();
        day.addProperty("weekday", today);
        day.addProperty("count", String.valueOf(count));
        day.addProperty("task_id", StubServer.text(term, "id"));
        day.addProperty("task_name", StubServer.text(term, "task_name"));
        day.add("timetable", periods);
        return day;
    }

    private Object termList(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        JsonArray list = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("terms")) {
            JsonObject term = element.getAsJsonObject();
            if (classId.equals(StubServer.text(term, "class_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", StubServer.text(term, "id"));
                item.addProperty("task_name", StubServer.text(term, "task_name"));
                list.add(item);
            }
        }
        return list;
    }

    /** A term's timetable: a row a period with each weekday's lessons, and the week's days. */
    private Object term(StubServer.Call call) {
        String classId = StubServer.text(server.user(call), "class_id");
        JsonObject term = null;
        for (JsonElement element : home.getAsJsonArray("terms")) {
            JsonObject candidate = element.getAsJsonObject();
            if (classId.equals(StubServer.text(candidate, "class_id")) && call.param("task_id").equals(StubServer.text(candidate, "id"))) {
                term = candidate;
            }
        }
        if (term == null) {
            throw new StubServer.Refusal(0, "课表不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement period : term.getAsJsonArray("periods")) {
            JsonObject row = period.getAsJsonObject().deepCopy();
            for (String day : term.getAsJsonObject("days").keySet()) {
                row.add(day, lessons(term, day, row.get("key").getAsInt() - 1));
            }
            rows.add(row);
        }
        JsonArray weeks = new JsonArray();
        for (JsonElement week : term.getAsJsonArray("weeks")) {
            JsonObject tab = new JsonObject();
            tab.addProperty("dataIndex", week.getAsJsonArray().get(0).getAsString());
            tab.addProperty("title", week.getAsJsonArray().get(1).getAsString());
            weeks.add(tab);
        }
        JsonObject details = new JsonObject();
        details.addProperty("am_num", term.get("am_num").getAsInt());
        details.addProperty("pm_num", term.get("pm_num").getAsInt());
        details.add("weeks", weeks);
        JsonObject schedule = new JsonObject();
        schedule.add("timeTable", rows);
        schedule.add("details", details);
        return schedule;
    }

    /** The lesson of one period of a weekday (none when the day or period is free). */
    private static JsonArray lessons(JsonObject term, String day, int period) {
        JsonArray lessons = new JsonArray();
        JsonArray subjects = term.getAsJsonObject("days").getAsJsonArray(day);
        String subject = subjects == null || period >= subjects.size() ? "" : subjects.get(period).getAsString();
        if (!subject.isEmpty()) {
            JsonArray teacherAndRoom = term.getAsJsonObject("subjects").getAsJsonArray(subject);
            JsonObject lesson = new JsonObject();
            lesson.addProperty("subject_name", subject);
            lesson.addProperty("subject_layer", "");
            lesson.addProperty("teacher_realname", teacherAndRoom.get(0).getAsString());
            lesson.addProperty("classroom", teacherAndRoom.get(1).getAsString());
            lesson.addProperty("grade_name", "高一");
            lesson.addProperty("class_num", "3班");
            lessons.add(lesson);
        }
        return lessons;
    }

    private Object userData(StubServer.Call call) {
        JsonObject user = server.user(call);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", StubServer.text(user, "uuid"));
        data.addProperty("realname", StubServer.text(user, "realname"));
        data.addProperty("is_upgrade_flag", user.has("is_upgrade_flag") ? user.get("is_upgrade_flag").getAsInt() : 2);
        return data;
    }

    /** The student has seen the upgrade notice: the flag clears. */
    private Object upgradeConfirm(StubServer.Call call) {
        server.user(call).addProperty("is_upgrade_flag", 2);
        return null;
    }

    /** Career videos, paged by page / pagesize; by catalogue_id when given (related videos). */
    private Object videoList(StubServer.Call call) {
        server.user(call);
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : home.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (call.param("catalogue_id").isEmpty() || call.param("catalogue_id").equals(StubServer.text(video, "catalogue_id"))) {
                videos.add(video);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject video : call.page(videos, "pagesize", 10)) {
            list.add(listed(video, call));
        }
        return list;
    }

    private static JsonObject listed(JsonObject video, StubServer.Call call) {
        JsonObject item = video.deepCopy();
        item.addProperty("cover", call.absolute(item.get("cover").getAsString()));
        item.addProperty("url", call.absolute(item.get("url").getAsString()));
        return item;
    }

    JsonObject video(String id) {
        for (JsonElement element : home.getAsJsonArray("videos")) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "视频不存在");
    }

    /** The student's last study log with its video, or null. */
    private Object studyProgress(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject last = null;
        for (JsonElement log : home.getAsJsonArray("study_logs")) {
            if (uuid.equals(StubServer.text(log.getAsJsonObject(), "uuid"))) {
                last = log.getAsJsonObject();
            }
        }
        if (last == null) {
            return null;
        }
        JsonObject progress = listed(video(StubServer.text(last, "relevant_id")), call);
        progress.addProperty("id", StubServer.text(last, "id"));
        progress.addProperty("relevant_id", StubServer.text(last, "relevant_id"));
        progress.addProperty("progress", StubServer.text(last, "progress"));
        return progress;
    }

    private Object addStudyLog(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        video(call.param("relevant_id"));
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(++lastId));
        log.addProperty("uuid", uuid);
        log.addProperty("relevant_id", call.param("relevant_id"));
        log.addProperty("progress", call.param("progress"));
        home.getAsJsonArray("study_logs").add(log);
        return null;
    }

    private Object videoInfo(StubServer.Call call) {
        server.user(call);
        JsonObject info = listed(video(call.param("id")), call);
        info.addProperty("view", StubServer.text(info, "view"));
        return info;
    }

    /** A scanned code of a video (content_type 1). */
    private Object scannedVideo(StubServer.Call call) {
        server.user(call);
        JsonObject data = listed(video(call.param("id")), call);
        data.addProperty("upload_id", call.param("id"));
        data.addProperty("content_type", 1);
        return data;
    }

    private Object viewCount(StubServer.Call call) {
        server.user(call);
        JsonObject video = video(call.param("id"));
        video.addProperty("view", video.get("view").getAsInt() + 1);
        return null;
    }

    /** The transcoded addresses of a video, one a definition (named as either bean of the app reads it). */
    private Object videoUrls(StubServer.Call call) {
        server.user(call);
        String origin = call.param("origin_url");
        if (origin.isEmpty()) {
            throw new StubServer.Refusal(0, "视频地址不能为空");
        }
        JsonArray urls = new JsonArray();
        String[][] definitions = {{"标清", "640x360"}, {"高清", "1280x720"}};
        for (String[] definition : definitions) {
            JsonObject url = new JsonObject();
            url.addProperty("name", definition[0]);
            url.addProperty("title", definition[0]);
            url.addProperty("url", origin + "?avthumb/mp4/s/" + definition[1]);
            urls.add(url);
        }
        return urls;
    }

    JsonObject collect(String uuid, String type, String relevantId) {
        for (JsonElement element : collects) {
            JsonObject collect = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(collect, "uuid")) && type.equals(StubServer.text(collect, "collect_type"))
                    && relevantId.equals(StubServer.text(collect, "relevant_id"))) {
                return collect;
            }
        }
        return null;
    }

    /** The id of the student's collect record of the item, or 0. */
    private Object collectStatus(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject collect = collect(uuid, call.param("type"), call.param("id"));
        return collect == null ? 0 : collect.get("id").getAsInt();
    }

    private Object addCollect(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        if (collect(uuid, call.param("collect_type"), call.param("relevant_id")) != null) {
            throw new StubServer.Refusal(0, "已收藏");
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("id", ++lastId);
        collect.addProperty("uuid", uuid);
        collect.addProperty("collect_type", call.param("collect_type"));
        collect.addProperty("relevant_id", call.param("relevant_id"));
        collects.add(collect);
        call.msg = "收藏成功";
        return String.valueOf(lastId);
    }

    private Object deleteCollect(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (int i = 0; i < collects.size(); i++) {
            JsonObject collect = collects.get(i).getAsJsonObject();
            if (call.param("id").equals(StubServer.text(collect, "id")) && uuid.equals(StubServer.text(collect, "uuid"))) {
                collects.remove(i);
                call.msg = "取消收藏成功";
                return new String[0];
            }
        }
        throw new StubServer.Refusal(0, "收藏不存在");
    }

    /** The student's collects (all, or those of the type asked for) with their titles and covers, paged by page / pagesize. */
    private Object collectList(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : collects) {
            JsonObject collect = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(collect, "uuid")) && passes(call, StubServer.text(collect, "collect_type"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", StubServer.text(collect, "relevant_id"));
                item.addProperty("upload_id", StubServer.text(collect, "relevant_id"));
                item.addProperty("collect_type", collect.get("collect_type").getAsInt());
                item.addProperty("content_type", 0);
                // the comments a question's screen shows: an asked question's (4) or a common one's (5)
                item.addProperty("commend_type", "6".equals(StubServer.text(collect, "collect_type")) ? "4" : "5");
                JsonObject collected = collected(StubServer.text(collect, "collect_type"), StubServer.text(collect, "relevant_id"));
                item.addProperty("title", StubServer.text(collected, "title").isEmpty() ? StubServer.text(collected, "content") : StubServer.text(collected, "title"));
                item.addProperty("cover", StubServer.text(collected, "cover").isEmpty() ? "" : call.absolute(StubServer.text(collected, "cover")));
                found.add(0, item);
            }
        }
        JsonArray list = new JsonArray();
        call.page(found, "pagesize", 10).forEach(list::add);
        return list;
    }

    /** All collects, or those of the collect type asked for. */
    private static boolean passes(StubServer.Call call, String type) {
        return call.param("collect_type").isEmpty() || call.param("collect_type").equals(type);
    }

    /** The collected video (3, 5), article (4), common question (7) or asked question (6). */
    private JsonObject collected(String type, String id) {
        String list = "7".equals(type) ? "questions" : "6".equals(type) ? "asks" : null;
        if (list == null) {
            return "4".equals(type) ? article(id) : video(id);
        }
        for (JsonElement element : consult.getAsJsonArray(list)) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The first item of the seeded list that belongs to the user's class, or null. */
    private JsonObject ofClass(String list, JsonObject user) {
        for (JsonElement element : home.getAsJsonArray(list)) {
            if (StubServer.text(user, "class_id").equals(StubServer.text(element.getAsJsonObject(), "class_id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A college's or major's article (Related). */
    JsonObject article(String id) {
        for (JsonElement element : home.getAsJsonArray("articles")) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "文章不存在");
    }

    /** How many students have collected the item. */
    int collectCount(String type, String relevantId) {
        int count = 0;
        for (JsonElement element : collects) {
            JsonObject collect = element.getAsJsonObject();
            count += type.equals(StubServer.text(collect, "collect_type")) && relevantId.equals(StubServer.text(collect, "relevant_id")) ? 1 : 0;
        }
        return count;
    }

    /** Whether the student has collected the item (of the collect type). */
    boolean collected(String uuid, String type, String relevantId) {
        return collect(uuid, type, relevantId) != null;
    }
}
