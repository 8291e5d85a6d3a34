/*
 * The assessments' endpoints of the stand-in server (stubs/server/StubServer), on the "assessments"
 * part of its seed: single-choice assessments (type 1, scored by the sum of the chosen options' scores
 * into bands) and ranking ones (type 3, each round's ranks added to the dimensions of its columns),
 * the results computed from the answers given, kept per student, the scanned codes handing out one or
 * several of them, and the result page the app's WebView shows (HTML, with the page's calls into the
 * app's "android" bridge).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Assessments {

    private final StubServer server;
    private final JsonArray assessments;
    private final JsonArray results;
    private final JsonArray codes;
    private int lastId = 9100;

    Assessments(StubServer server, JsonObject seed) {
        this.server = server;
        assessments = seed.getAsJsonArray("assessments");
        results = seed.getAsJsonArray("assessment_results");
        codes = seed.getAsJsonArray("assessment_codes");
    }

    void register(Map<String, StubServer.Endpoint> endpoints, Set<String> html) {
        endpoints.put("new/question_getinfo", this::questions);
        endpoints.put("evaluate/addinfo", this::answer);
        endpoints.put("evaluate/getlist", this::list);
        endpoints.put("evaluate2/api/Result/getList", this::reports);
        endpoints.put("evaluate2/api/result/getinfo", this::page);
        endpoints.put("student/api/Evaluate/scanCode", this::scanned);
        html.add("evaluate2/api/result/getinfo");
    }

    private JsonObject assessment(String id) {
        for (JsonElement element : assessments) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "测评不存在");
    }

    private List<JsonObject> resultsOf(String uuid, String typeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : results) {
            JsonObject result = element.getAsJsonObject();
            if (uuid.equals(StubServer.text(result, "uuid")) && (typeId.isEmpty() || typeId.equals(StubServer.text(result, "type_id")))) {
                found.add(0, result);
            }
        }
        return found;
    }

    /** The questions of an assessment, as the app reads them. */
    private Object questions(StubServer.Call call) {
        server.user(call);
        JsonObject data = assessment(call.param("type_id")).deepCopy();
        data.remove("bands");
        data.remove("dimension_names");
        data.addProperty("cover", call.absolute(StubServer.text(data, "cover")));
        data.addProperty("descPic", call.absolute(StubServer.text(data, "descPic")));
        return data;
    }

    /** A scanned code handing out one or several assessments (content_type 2), listed by their ids and titles. */
    private Object scanned(StubServer.Call call) {
        server.user(call);
        for (JsonElement element : codes) {
            JsonObject code = element.getAsJsonObject();
            if (call.param("id").equals(StubServer.text(code, "id"))) {
                JsonArray list = new JsonArray();
                for (JsonElement id : code.getAsJsonArray("assessments")) {
                    JsonObject assessment = assessment(id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("type_id", id.getAsString());
                    item.addProperty("type_name", StubServer.text(assessment, "title"));
                    item.addProperty("cover", call.absolute(StubServer.text(assessment, "cover")));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", StubServer.text(code, "id"));
                data.addProperty("title", StubServer.text(code, "title"));
                data.addProperty("content_type", 2);
                data.add("list", list);
                return data;
            }
        }
        throw new StubServer.Refusal(0, "二维码已失效");
    }

    /** The assessment centre: each with how often the student took it, paged by page / pagesize. */
    private Object list(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        List<JsonObject> all = new ArrayList<>();
        assessments.forEach(element -> all.add(element.getAsJsonObject()));
        JsonArray list = new JsonArray();
        for (JsonObject assessment : call.page(all, "pagesize", 15)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", assessment.get("id").getAsInt());
            item.addProperty("title", StubServer.text(assessment, "title"));
            item.addProperty("cover", call.absolute(StubServer.text(assessment, "cover")));
            item.addProperty("content", StubServer.text(assessment, "desc"));
            item.addProperty("leading_words", StubServer.text(assessment, "leading_words"));
            item.addProperty("evaluation_count", resultsOf(uuid, StubServer.text(assessment, "id")).size());
            item.addProperty("privilege", 1);
            item.addProperty("is_free", 1);
            item.addProperty("is_limit_number", 0);
            item.addProperty("right_number", 0);
            list.add(item);
        }
        return list;
    }

    /** Scores the answers and keeps the result; answers that do not fit the questions are refused. */
    private Object answer(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject assessment = assessment(call.param("type_id"));
        List<String> answers = Arrays.asList(call.param("answer").split(",", -1));
        String outcome = assessment.get("type").getAsInt() == 3 ? rank(assessment, answers) : sum(assessment, answers);
        JsonObject result = new JsonObject();
        result.addProperty("result_id", ++lastId);
        result.addProperty("type_id", assessment.get("id").getAsInt());
        result.addProperty("uuid", uuid);
        result.addProperty("answer", call.param("answer"));
        result.addProperty("result", outcome);
        result.addProperty("addtime", System.currentTimeMillis() / 1000);
        results.add(result);
        JsonObject data = new JsonObject();
        data.addProperty("data", lastId);
        data.addProperty("msg", StubServer.text(assessment, "title"));
        data.addProperty("title", StubServer.text(assessment, "title"));
        call.msg = "提交成功";
        return data;
    }

    /** Single choice: one of each question's option scores a question; the band of their sum. */
    private static String sum(JsonObject assessment, List<String> answers) {
        JsonArray questions = assessment.getAsJsonArray("question");
        if (answers.size() != questions.size()) {
            throw new StubServer.Refusal(0, "请完成所有题目");
        }
        int total = 0;
        for (int i = 0; i < answers.size(); i++) {
            boolean offered = false;
            for (JsonElement option : questions.get(i).getAsJsonObject().getAsJsonArray("answerList")) {
                offered |= option.getAsJsonObject().get("score").getAsString().equals(answers.get(i));
            }
            if (!offered) {
                throw new StubServer.Refusal(0, "请完成所有题目");
            }
            total += Integer.parseInt(answers.get(i));
        }
        for (JsonElement band : assessment.getAsJsonArray("bands")) {
            if (total <= band.getAsJsonObject().get("max").getAsInt()) {
                return band.getAsJsonObject().get("name").getAsString() + "（" + total + "分）";
            }
        }
        throw new StubServer.Refusal(0, "请完成所有题目");
    }

    /** Ranking: each round's ranks (the rows' scores and the default for the column left) to its columns' dimensions. */
    private static String rank(JsonObject assessment, List<String> answers) {
        JsonArray rounds = assessment.getAsJsonArray("question_type3");
        JsonObject names = assessment.getAsJsonObject("dimension_names");
        int columns = rounds.get(0).getAsJsonObject().getAsJsonArray("dims").size();
        if (answers.size() != rounds.size() * columns) {
            throw new StubServer.Refusal(0, "请完成所有题目");
        }
        List<String> order = new ArrayList<>(names.keySet());
        int[] totals = new int[order.size()];
        for (int r = 0; r < rounds.size(); r++) {
            JsonObject round = rounds.get(r).getAsJsonObject();
            List<String> expected = new ArrayList<>();
            for (JsonElement row : round.getAsJsonArray("list")) {
                expected.add(row.getAsJsonObject().get("question_answer").getAsString());
            }
            expected.add(assessment.get("default_score").getAsString());
            List<String> given = new ArrayList<>(answers.subList(r * columns, (r + 1) * columns));
            List<String> sortedGiven = new ArrayList<>(given);
            sortedGiven.sort(null);
            expected.sort(null);
            if (!sortedGiven.equals(expected)) {
                throw new StubServer.Refusal(0, "请完成所有题目");
            }
            for (int k = 0; k < columns; k++) {
                totals[order.indexOf(round.getAsJsonArray("dims").get(k).getAsString())] += Integer.parseInt(given.get(k));
            }
        }
        int top = 0;
        for (int i = 1; i < totals.length; i++) {
            if (totals[i] > totals[top]) {
                top = i;
            }
        }
        StringBuilder text = new StringBuilder(names.get(order.get(top)).getAsString()).append("（");
        for (int i = 0; i < totals.length; i++) {
            text.append(i > 0 ? " " : "").append(names.get(order.get(i)).getAsString()).append(totals[i]);
        }
        return text.append("）").toString();
    }

    /** The student's reports of an assessment, newest first, paged by page / page_size. */
    private Object reports(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        List<JsonObject> found = resultsOf(uuid, call.param("type_id"));
        JsonArray list = new JsonArray();
        for (JsonObject result : call.page(found, "page_size", 15)) {
            JsonObject item = new JsonObject();
            item.addProperty("result_id", result.get("result_id").getAsInt());
            item.addProperty("type_id", result.get("type_id").getAsInt());
            item.addProperty("type_name", StubServer.text(assessment(StubServer.text(result, "type_id")), "title"));
            item.addProperty("title", StubServer.text(result, "result"));
            item.addProperty("addtime", result.get("addtime").getAsLong());
            item.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(result.get("addtime").getAsLong() * 1000)));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", found.size());
        return data;
    }

    /** The result page: the assessment, its result and the answers, with the retest (or send-to-tutor) call. */
    private Object page(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject result = null;
        for (JsonObject candidate : resultsOf(uuid, "")) {
            if (call.param("result_id").equals(StubServer.text(candidate, "result_id"))) {
                result = candidate;
            }
        }
        if (result == null) {
            throw new StubServer.Refusal(0, "报告不存在");
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(StubServer.text(assessment(StubServer.text(result, "type_id")), "title")).append("</title></head><body>")
                .append("<h1>").append(StubServer.text(assessment(StubServer.text(result, "type_id")), "title")).append("</h1>")
                .append("<p id=\"result\">").append(StubServer.text(result, "result")).append("</p>")
                .append("<p id=\"answer\">").append(StubServer.text(result, "answer")).append("</p>");
        if (!"1".equals(call.param("noReSub"))) {
            page.append("<button onclick=\"android.showTest()\">")
                    .append("expert".equals(call.param("from")) ? "发送给导师" : "重新测评").append("</button>");
        }
        return page.append("</body></html>").toString();
    }
}
