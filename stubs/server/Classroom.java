/*
 * The interactive classroom's endpoints of the stand-in server (stubs/server/StubServer): the work a
 * student hands in on a lesson's content items, kept per student and item.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class Classroom {

    private final StubServer server;
    /** student uuid + "/" + content item id -> the work handed in. */
    private final Map<String, JsonObject> works = new HashMap<>();

    Classroom(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("interaction/insertpiconword", this::insertPicOnWord);
    }

    JsonObject work(String uuid, String contentId) {
        return works.get(uuid + "/" + contentId);
    }

    /** J30 a photo with its caption on the class photo wall. */
    private Object insertPicOnWord(StubServer.Call call) {
        JsonObject user = server.user(call);
        if (call.param("title").trim().isEmpty() || call.param("pic_url").isEmpty()) {
            throw new StubServer.Refusal(0, "请添加图片和描述");
        }
        JsonObject work = new JsonObject();
        work.addProperty("lesson_id", call.param("lesson_id"));
        work.addProperty("title", call.param("title"));
        work.addProperty("pic_url", call.param("pic_url"));
        works.put(StubServer.text(user, "uuid") + "/" + call.param("id"), work);
        call.msg = "提交成功";
        return new String[0];
    }
}
