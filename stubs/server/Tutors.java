/*
 * The tutors' endpoints of the stand-in server (stubs/server/StubServer), on the "tutors" part of its
 * seed: the topic tags, the platform (type 1) and school (type 2) tutors with their IM accounts, and
 * the profiles the IM module shows (its own reply shape, refused with -99999).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Tutors {

    private final StubServer server;
    private final JsonObject tutors;

    Tutors(StubServer server, JsonObject seed) {
        this.server = server;
        tutors = seed.getAsJsonObject("tutors");
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("expert/api/Activity/columnMerger", this::tags);
        endpoints.put("expert/api/Expert/getExpertList", this::expertList);
        endpoints.put("expert/getuserinfo", this::expert);
        endpoints.put("expert/api/User/getUserInfo", this::imProfile);
    }

    private Object tags(StubServer.Call call) {
        server.user(call);
        JsonObject data = new JsonObject();
        data.add("tags", tutors.get("tags"));
        return data;
    }

    /** The tutors of a type (school tutors of the student's school), by tag when given, paged. */
    private Object expertList(StubServer.Call call) {
        server.user(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : tutors.getAsJsonArray("experts")) {
            JsonObject expert = element.getAsJsonObject();
            boolean ofType = call.param("experts_type").equals(StubServer.text(expert, "experts_type"));
            boolean ofSchool = !"2".equals(call.param("experts_type"))
                    || StubServer.text(expert, "tenure_school").equals(call.param("tenure_school"));
            boolean ofTag = call.param("field").isEmpty() || expert.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(call.param("field")));
            if (ofType && ofSchool && ofTag) {
                found.add(expert);
            }
        }
        int size = call.number("pagesize", 15);
        JsonArray list = new JsonArray();
        for (JsonObject expert : call.page(found, "pagesize", 15)) {
            list.add(listed(expert, call));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(found.size()));
        data.addProperty("page_num", String.valueOf((found.size() + size - 1) / size));
        data.add("list", list);
        return data;
    }

    /** A tutor as the app reads one: its tags as the names they stand for. */
    private JsonObject listed(JsonObject expert, StubServer.Call call) {
        JsonObject item = expert.deepCopy();
        StringBuilder field = new StringBuilder();
        for (JsonElement tagId : expert.getAsJsonArray("tags")) {
            for (JsonElement tag : tutors.getAsJsonArray("tags")) {
                if (tagId.getAsString().equals(StubServer.text(tag.getAsJsonObject(), "id"))) {
                    field.append(field.length() > 0 ? "," : "").append(StubServer.text(tag.getAsJsonObject(), "tag_name"));
                }
            }
        }
        item.remove("tags");
        item.addProperty("field", field.toString());
        item.addProperty("pic_url", call.absolute(StubServer.text(expert, "pic_url")));
        return item;
    }

    private JsonObject find(String field, String value) {
        for (JsonElement element : tutors.getAsJsonArray("experts")) {
            if (value.equals(StubServer.text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Object expert(StubServer.Call call) {
        server.user(call);
        JsonObject expert = find("id", call.param("id"));
        if (expert == null) {
            throw new StubServer.Refusal(0, "导师不存在");
        }
        return listed(expert, call);
    }

    /** The IM module's profile of an account, by the number in it: a tutor (10 platform, 11 school) or a student (1). */
    private Object imProfile(StubServer.Call call) {
        server.user(call, StubServer.IM_EXPIRED);
        JsonObject data = new JsonObject();
        JsonObject expert = find("id", call.param("user_id"));
        if (expert != null) {
            data.addProperty("utype", "2".equals(StubServer.text(expert, "experts_type")) ? 11 : 10);
            data.addProperty("nickname", StubServer.text(expert, "experts_name"));
            data.addProperty("gender", StubServer.text(expert, "gender"));
            data.addProperty("field", listed(expert, call).get("field").getAsString());
            return data;
        }
        JsonObject student = server.userById(call.param("user_id"));
        if (student == null) {
            throw new StubServer.Refusal(0, "用户不存在");
        }
        data.addProperty("utype", 1);
        data.addProperty("nickname", StubServer.text(student, "realname"));
        data.addProperty("gender", StubServer.text(student, "gender_zh"));
        data.addProperty("school_name", server.schoolName());
        data.addProperty("class_name", StubServer.text(student, "class_name"));
        return data;
    }
}
