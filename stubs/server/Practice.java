/*
 * Career practice activities' endpoints of the stand-in server (stubs/server/StubServer), on the "practice" part
 * of its seed: the activity types and activities (places, dates, fee), a student's sign-up with the guardian given
 * (open until the activity starts, while places are left, once a student), the pay-success the app posts for a
 * charged one (a free one is complete at once), the student's activities ongoing and ended, the harvest (text and
 * photos) kept on an ended one, and the honour picture with the student's name as a PNG data address.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class Practice {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("Asia/Shanghai"));

    private final StubServer server;
    private final JsonObject practice;

    Practice(StubServer server, JsonObject seed) {
        this.server = server;
        practice = seed.getAsJsonObject("practice");
    }

    void register(Map<String, StubServer.Endpoint> endpoints, Set<String> bare) {
        endpoints.put("activemanage/getactivelist", this::list);
        endpoints.put("activemanage/getactiveinfo", this::detail);
        endpoints.put("activemanage/checkstuactiveattending", call -> {
            String uuid = StubServer.text(server.user(call), "uuid");
            refuseSignUp(activity(call.param("id")), uuid);
            return new String[0];
        });
        endpoints.put("studentmanage/addstudentregistinfo", this::signUp);
        endpoints.put("activemanage/paysuccess", this::paid);
        endpoints.put("active/activemanage_myactive", this::mine);
        endpoints.put("activity/myactivitydetail", call -> harvestOf(signUp(call, call.param("order_id"))));
        endpoints.put("activity/myactivityupdate", this::keepHarvest);
        endpoints.put("base64image/", this::honour);
        bare.add("base64image/");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject activity(String id) {
        for (JsonElement element : practice.getAsJsonArray("activities")) {
            if (id.equals(StubServer.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(0, "活动不存在");
    }

    private List<JsonObject> signUps() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : practice.getAsJsonArray("signups")) {
            all.add(element.getAsJsonObject());
        }
        return all;
    }

    /** The student's sign-up on the activity, or null. */
    private JsonObject signUpOn(JsonObject activity, String uuid) {
        for (JsonObject signUp : signUps()) {
            if (uuid.equals(StubServer.text(signUp, "uuid")) && StubServer.text(activity, "id").equals(StubServer.text(signUp, "activity"))) {
                return signUp;
            }
        }
        return null;
    }

    /** The student's sign-up by its id (the order id). */
    private JsonObject signUp(StubServer.Call call, String id) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (JsonObject signUp : signUps()) {
            if (!id.isEmpty() && id.equals(StubServer.text(signUp, "id")) && uuid.equals(StubServer.text(signUp, "uuid"))) {
                return signUp;
            }
        }
        throw new StubServer.Refusal(0, "订单不存在");
    }

    private int placesLeft(JsonObject activity) {
        int taken = activity.get("taken").getAsInt();
        for (JsonObject signUp : signUps()) {
            if (StubServer.text(activity, "id").equals(StubServer.text(signUp, "activity"))) {
                taken++;
            }
        }
        return Integer.parseInt(StubServer.text(activity, "people_num")) - taken;
    }

    /** Why the student can't sign up (the short word and the refusal), or null while it is open to them. */
    private String[] closed(JsonObject activity, String uuid) {
        if (signUpOn(activity, uuid) != null) {
            return new String[]{"已报名", "你已报名该活动，不能重复报名"};
        }
        if (now() >= activity.get("start_time").getAsLong()) {
            return new String[]{"报名已截止", "活动报名已截止"};
        }
        if (placesLeft(activity) <= 0) {
            return new String[]{"已满员", "活动名额已满"};
        }
        return null;
    }

    private void refuseSignUp(JsonObject activity, String uuid) {
        String[] closed = closed(activity, uuid);
        if (closed != null) {
            throw new StubServer.Refusal(0, closed[1]);
        }
    }

    private String typeName(JsonObject activity) {
        for (JsonElement type : practice.getAsJsonArray("types")) {
            if (StubServer.text(activity, "type").equals(StubServer.text(type.getAsJsonObject(), "id"))) {
                return StubServer.text(type.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The activity as a row of the lists (CarrerPracticeInfo.ActivityItem); style 11 not started, 12 ended, 13 on. */
    private JsonObject row(StubServer.Call call, JsonObject activity) {
        long start = activity.get("start_time").getAsLong();
        long end = activity.get("end_time").getAsLong();
        JsonObject row = new JsonObject();
        row.addProperty("id", StubServer.text(activity, "id"));
        row.addProperty("title", StubServer.text(activity, "title"));
        row.addProperty("active_type_name", typeName(activity));
        row.addProperty("province_name", StubServer.text(activity, "province_name"));
        row.addProperty("city_name", StubServer.text(activity, "city_name"));
        row.addProperty("start_time", DAY.format(Instant.ofEpochSecond(start)));
        row.addProperty("end_time", DAY.format(Instant.ofEpochSecond(end)));
        row.addProperty("amount", StubServer.text(activity, "amount"));
        row.addProperty("cover", call.absolute(StubServer.text(activity, "cover")));
        row.addProperty("style", now() < start ? 11 : now() > end ? 12 : 13);
        row.addProperty("active_status", now() < start ? "0" : now() > end ? "3" : "1");
        return row;
    }

    /** The activities of the type asked for (all without one), a page of them, with the types for the tabs. */
    private Object list(StubServer.Call call) {
        server.user(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : practice.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (call.param("type").isEmpty() || call.param("type").equals(StubServer.text(activity, "type"))) {
                rows.add(row(call, activity));
            }
        }
        JsonArray page = new JsonArray();
        call.page(rows, "pagesize", 15).forEach(page::add);
        JsonObject data = new JsonObject();
        data.add("active_type", practice.get("types"));
        data.add("list", page);
        data.addProperty("page", String.valueOf(call.number("page", 1)));
        data.addProperty("pagesize", String.valueOf(call.number("pagesize", 15)));
        data.addProperty("count", String.valueOf(rows.size()));
        return data;
    }

    private static String statusName(JsonObject activity, JsonObject signUp) {
        if (activity.get("is_charge").getAsInt() != 1) {
            return "报名成功";
        }
        return "2".equals(StubServer.text(signUp, "pay_status")) ? "已付款" : "待付款";
    }

    /** One activity (ActivityDetailInfo): open to sign up (active_status 1) or why not, and the student's order. */
    private Object detail(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject activity = activity(call.param("id"));
        JsonObject data = activity.deepCopy();
        data.remove("taken");
        data.remove("type");
        data.addProperty("type_name", typeName(activity));
        data.addProperty("cover", call.absolute(StubServer.text(activity, "cover")));
        JsonArray slide = new JsonArray();
        for (JsonElement picture : activity.getAsJsonArray("slide")) {
            slide.add(call.absolute(picture.getAsString()));
        }
        data.add("slide", slide);
        for (String html : new String[]{"content", "requirements"}) {
            data.addProperty(html, StubServer.text(activity, html).replace("src=\"upload/", "src=\"" + call.absolute("upload/")));
        }
        String[] closed = closed(activity, uuid);
        data.addProperty("active_status", closed == null ? 1 : 0);
        data.addProperty("active_message", closed == null ? "" : closed[0]);
        JsonObject signUp = signUpOn(activity, uuid);
        data.addProperty("status_name", signUp == null ? "" : statusName(activity, signUp));
        data.addProperty("term_active_id", StubServer.text(activity, "id"));
        return data;
    }

    /** A sign-up with the guardian's name and phone; a charged one waits for its payment, a free one is complete. */
    private Object signUp(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        JsonObject activity = activity(call.param("id"));
        refuseSignUp(activity, uuid);
        if (call.param("guardian").trim().isEmpty()) {
            throw new StubServer.Refusal(0, "请填写监护人姓名");
        }
        if (!call.param("phone").matches("1\\d{10}") || !call.param("guardian_phone").matches("1\\d{10}")) {
            throw new StubServer.Refusal(0, "手机号格式不正确");
        }
        int last = 9000;
        for (JsonObject kept : signUps()) {
            last = Math.max(last, Integer.parseInt(StubServer.text(kept, "id")));
        }
        String id = String.valueOf(last + 1);
        JsonObject signUp = new JsonObject();
        signUp.addProperty("id", id);
        signUp.addProperty("uuid", uuid);
        signUp.addProperty("activity", StubServer.text(activity, "id"));
        signUp.addProperty("out_trade_no", "P" + DAY.format(Instant.now()).replace("-", "") + id);
        signUp.addProperty("order_sn", "SN" + id);
        signUp.addProperty("phone", call.param("phone"));
        signUp.addProperty("guardian", call.param("guardian").trim());
        signUp.addProperty("guardian_phone", call.param("guardian_phone"));
        signUp.addProperty("message", call.param("message"));
        signUp.addProperty("pay_status", activity.get("is_charge").getAsInt() == 1 ? "0" : "2");
        signUp.addProperty("pay_time", "");
        signUp.addProperty("feel", "");
        signUp.addProperty("improve", "");
        signUp.addProperty("picture", "");
        practice.getAsJsonArray("signups").add(signUp);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("out_trade_no", StubServer.text(signUp, "out_trade_no"));
        call.msg = "报名成功";
        return data;
    }

    /** The payment of a charged sign-up, by its trade number. */
    private Object paid(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        for (JsonObject signUp : signUps()) {
            if (uuid.equals(StubServer.text(signUp, "uuid")) && !call.param("out_trade_no").isEmpty()
                    && call.param("out_trade_no").equals(StubServer.text(signUp, "out_trade_no"))) {
                if ("2".equals(StubServer.text(signUp, "pay_status"))) {
                    throw new StubServer.Refusal(0, "订单已支付");
                }
                signUp.addProperty("pay_status", "2");
                signUp.addProperty("pay_time", call.param("pay_time"));
                call.msg = "支付成功";
                return new String[0];
            }
        }
        throw new StubServer.Refusal(0, "订单不存在");
    }

    /** The student's sign-ups as rows: status 1 those not ended, 2 the ended ones; a page of them. */
    private Object mine(StubServer.Call call) {
        String uuid = StubServer.text(server.user(call), "uuid");
        boolean ended = "2".equals(call.param("status"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject signUp : signUps()) {
            JsonObject activity = activity(StubServer.text(signUp, "activity"));
            if (uuid.equals(StubServer.text(signUp, "uuid")) && ended == now() > activity.get("end_time").getAsLong()) {
                JsonObject row = row(call, activity);
                boolean paid = "2".equals(StubServer.text(signUp, "pay_status"));
                row.addProperty("id", StubServer.text(signUp, "id"));
                row.addProperty("term_active_id", StubServer.text(activity, "id"));
                row.addProperty("order_sn", StubServer.text(signUp, "order_sn"));
                row.addProperty("order_name", StubServer.text(activity, "title"));
                row.addProperty("pay_status", StubServer.text(signUp, "pay_status"));
                row.addProperty("pay_time", StubServer.text(signUp, "pay_time"));
                row.addProperty("status_name", statusName(activity, signUp));
                row.addProperty("style", !paid ? 21 : ended ? 24 : 22);
                rows.add(0, row);
            }
        }
        JsonArray page = new JsonArray();
        call.page(rows, "pagesize", 15).forEach(page::add);
        return page;
    }

    private JsonObject harvestOf(JsonObject signUp) {
        JsonObject harvest = new JsonObject();
        harvest.addProperty("name", StubServer.text(activity(StubServer.text(signUp, "activity")), "title"));
        harvest.addProperty("feel", StubServer.text(signUp, "feel"));
        harvest.addProperty("improve", StubServer.text(signUp, "improve"));
        harvest.addProperty("picture", StubServer.text(signUp, "picture"));
        harvest.addProperty("certificate", "");
        return harvest;
    }

    /** What the student took from an ended activity: feelings, improvements and photo addresses. */
    private Object keepHarvest(StubServer.Call call) {
        JsonObject signUp = signUp(call, call.param("order_id"));
        if (now() <= activity(StubServer.text(signUp, "activity")).get("end_time").getAsLong()) {
            throw new StubServer.Refusal(0, "活动结束后才能填写收获");
        }
        for (String field : new String[]{"feel", "improve", "picture"}) {
            signUp.addProperty(field, call.param(field));
        }
        call.msg = "提交成功";
        return new String[0];
    }

    /** The honour picture: the name given, drawn on a certificate, as a PNG data address (the reply is that text). */
    private Object honour(StubServer.Call call) {
        BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFFF4D6));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(new Color(0xB8860B));
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        graphics.drawString("荣誉证书", 160, 110);
        graphics.drawString(call.param("name"), 180, 200);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
