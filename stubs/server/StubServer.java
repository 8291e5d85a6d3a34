/*
 * Stands in for the app's server (http://saas.<school domain>/... and the IM module's
 * http://api.<school domain>/...), which can't be had: a small HTTP server on 127.0.0.1 that answers
 * by the path alone (any host name), GET query and POST form fields alike, in the app's reply shape
 * {"code":1,"msg":"...","data":...}. It works on state seeded from stubs/server/seed.json (or the
 * file named by -Dstub.seed). Codes: 1 done, 0 refused (msg says why), -99 wrong sign, -100 login
 * missing or expired (-99999 on the IM module's paths, the code that module knows). Unknown path: 404.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class StubServer {

    private static final int EXPIRED = -100;
    static final int IM_EXPIRED = -99999;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;
    private final JsonObject school;
    private final JsonArray users;
    /** access token -> user; IM account token per user uuid; last SMS code per phone. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> imTokens = new HashMap<>();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Paths whose data goes out bare, as the app reads it, not in the reply shape. */
    private final java.util.Set<String> bare = new java.util.HashSet<>();
    /** Paths that answer a page (text/html) the app shows in a WebView; a refusal keeps the reply shape. */
    private final java.util.Set<String> html = new java.util.HashSet<>();
    private final QiniuCloud qiniu;
    private final Classroom classroom;
    private final Home home;

    interface Endpoint {
        Object answer(Call call);
    }

    private StubServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        school = seed.getAsJsonObject("school");
        users = seed.getAsJsonArray("users");

        // start, login and account
        endpoints.put("app/slide_getstartpage", this::startPage);
        endpoints.put("user/schoolname", this::schoolName);
        endpoints.put("get/oauth_token", this::oauthToken);
        endpoints.put("my/getmessage", this::myMessage);
        endpoints.put("api/user/resetPasswordByPwd", this::resetPasswordByPwd);
        endpoints.put("sms/sendcode", this::smsSendCode);
        endpoints.put("user/mobilepassword", this::mobilePassword);
        endpoints.put("api/publics/sendSms", this::publicsSendSms);
        endpoints.put("api/user/saveMobile", this::saveMobile);
        endpoints.put("edit/school_message", this::editProfile);
        endpoints.put("module/getappmodules", this::appModules);
        endpoints.put("applicationmanage/getsysteminfo", this::systemInfo);
        endpoints.put("oath/logout", this::logout);
        endpoints.put("expert/im/chat/gettoken", this::imToken);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        qiniu = new QiniuCloud(port());
        // photo uploads: the upload token, read bare by the upload screens
        endpoints.put("base/api/Qiniu/getToken", call -> {
            user(call);
            return qiniu.token(call.host);
        });
        bare.add("base/api/Qiniu/getToken");
        classroom = new Classroom(this, seed);
        classroom.register(endpoints, html);
        home = new Home(this, seed, classroom);
        home.register(endpoints);
        new Related(this, seed, home).register(endpoints);
        new Tutors(this, seed).register(endpoints);
        new Consult(this, seed).register(endpoints);
        new Assessments(this, seed).register(endpoints, html);
        new Homework(this, seed).register(endpoints);
        new MeTab(this, seed).register(endpoints, html);
        new CourseChoice(this, seed).register(endpoints);
        new Practice(this, seed).register(endpoints, bare);
        new Notices(this, seed, classroom).register(endpoints);
        new Colleges(this, seed).register(endpoints);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The bytes the photo cloud stored under the key, or null. */
    public byte[] uploaded(String key) {
        return qiniu.file(key);
    }

    /** The school flags a grade upgrade for the student: the home tab asks to confirm it. */
    public synchronized void flagUpgrade(String account) {
        home.flagUpgrade(find("account", account));
    }

    /** Whether the student has collected the item (collect type and id, as the app sends them). */
    public synchronized boolean collected(String account, String type, String id) {
        return home.collected(text(find("account", account), "uuid"), type, id);
    }

    /** What the classroom stored for the user's work on the content item, or null. */
    public synchronized JsonObject work(String account, String contentId) {
        return classroom.work(text(find("account", account), "uuid"), contentId);
    }

    /** The stand-in's SMS outbox: the last code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsOutbox.get(phone);
    }

    /** Publishes a new release: the latest version info now carries this versionCode. */
    public synchronized void publishRelease(int versionCode) {
        seed.getAsJsonObject("version").addProperty("versionCode", versionCode);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on 127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- endpoints

    /** Start-page ad; null data when the school has none. */
    private Object startPage(Call call) {
        if (!seed.has("start_page")) {
            return null;
        }
        JsonObject ad = seed.getAsJsonObject("start_page").deepCopy();
        ad.addProperty("andriod_url", call.absolute(ad.get("andriod_url").getAsString()));
        ad.addProperty("ios_url", call.absolute(ad.get("ios_url").getAsString()));
        return ad;
    }

    /** SimpleData of the school whose domain was typed. */
    private Object schoolName(Call call) {
        checkDomain(call.param("domain"));
        JsonObject data = new JsonObject();
        data.addProperty("sch_name", school.get("name").getAsString());
        data.addProperty("host", school.get("domain").getAsString());
        call.msg = "验证成功";
        return data;
    }

    /** Login: OAuthInfo with a new access token. */
    private Object oauthToken(Call call) {
        checkDomain(call.param("domain"));
        JsonObject user = find("account", call.param("username"));
        if (user == null || !text(user, "password").equals(call.param("password"))) {
            throw new Refusal(0, "账号或密码错误");
        }
        String token = newToken();
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token_type", "bearer");
        data.addProperty("access_token", token);
        data.addProperty("refresh_token", newToken());
        data.addProperty("expires_in", "7200");
        data.addProperty("scope", "");
        data.addProperty("jti", newToken());
        data.addProperty("uuid", text(user, "uuid"));
        data.addProperty("client_id", school.get("client_id").getAsString());
        data.addProperty("is_password_update", user.get("is_password_update").getAsInt());
        data.addProperty("is_identification_update", user.get("is_identification_update").getAsInt());
        data.addProperty("is_bind_mobile", text(user, "mobile").isEmpty() ? 0 : 1);
        call.msg = "登录成功";
        return data;
    }

    /** The logged-in user's profile (net.teldato.mobile.bean.UserInfo). */
    private Object myMessage(Call call) {
        JsonObject data = user(call).deepCopy();
        data.remove("password");
        data.remove("account");
        data.addProperty("school_id", school.get("id").getAsString());
        data.addProperty("school_name", school.get("name").getAsString());
        return data;
    }

    /** New password in exchange for the current one. */
    private Object resetPasswordByPwd(Call call) {
        JsonObject user = user(call);
        if (!text(user, "password").equals(call.param("old_password"))) {
            throw new Refusal(0, "原密码错误");
        }
        checkNewPassword(call.param("password"));
        if (!call.param("password").equals(call.param("re_password"))) {
            throw new Refusal(0, "两次密码不一致");
        }
        user.addProperty("password", call.param("password"));
        user.addProperty("is_password_update", 1);
        call.msg = "密码修改成功";
        return new String[0];
    }

    /** An SMS code to the phone (forgotten password, phone binding of the Me tab). */
    private Object smsSendCode(Call call) {
        sendSms(call.param("mobile"));
        call.msg = "验证码已发送";
        return "";
    }

    /** New password for the account bound to the phone, with the code sent to it. */
    private Object mobilePassword(Call call) {
        JsonObject user = find("mobile", call.param("mobile"));
        if (user == null) {
            throw new Refusal(0, "该手机号未绑定账号");
        }
        checkNewPassword(call.param("password"));
        useSmsCode(call.param("mobile"), call.param("code"));
        user.addProperty("password", call.param("password"));
        call.msg = "密码重置成功";
        return new String[0];
    }

    /** First-login phone binding, step 1: an SMS code to the new phone. */
    private Object publicsSendSms(Call call) {
        sendSms(call.param("phone_tel"));
        call.msg = "验证码已发送";
        return null;
    }

    /** Phone binding (at first login, or a change on the Me tab), step 2: the phone becomes the user's, which completes the step. */
    private Object saveMobile(Call call) {
        JsonObject user = user(call);
        String phone = call.param("phone_tel");
        JsonObject owner = find("mobile", phone);
        if (owner != null && owner != user) {
            throw new Refusal(0, "该手机号已被其他账号绑定");
        }
        useSmsCode(phone, call.param("code"));
        user.addProperty("mobile", phone);
        user.addProperty("is_identification_update", 1);
        call.msg = "绑定成功";
        return new String[0];
    }

    /** One field of the user's own profile: nickname, emergency contact and phone, birthday. */
    private Object editProfile(Call call) {
        JsonObject user = user(call);
        for (String field : new String[]{"nick_name", "contact_name", "contact_mobile", "birthday"}) {
            if (call.params.containsKey(field)) {
                if (call.param(field).trim().isEmpty()) {
                    throw new Refusal(0, "内容不能为空");
                }
                user.addProperty(field, call.param(field).trim());
                call.msg = "修改成功";
                return new String[0];
            }
        }
        throw new Refusal(0, "没有可修改的内容");
    }

    /** The school's app modules (AppPermissions; invalid 1 = opened). */
    private Object appModules(Call call) {
        user(call);
        return seed.get("modules");
    }

    /** The latest release (VersionInfo). */
    private Object systemInfo(Call call) {
        JsonObject version = seed.getAsJsonObject("version").deepCopy();
        version.addProperty("url", call.absolute(version.get("url").getAsString()));
        return version;
    }

    /** Logout: the token stops working. */
    private Object logout(Call call) {
        user(call);
        tokens.remove(call.token);
        call.msg = "退出成功";
        return null;
    }

    /** IM login: the user's IM account and token (IMInfo). */
    private Object imToken(Call call) {
        JsonObject user = user(call, IM_EXPIRED);
        String uuid = text(user, "uuid");
        if (!imTokens.containsKey(uuid)) {
            imTokens.put(uuid, newToken());
        }
        JsonObject data = new JsonObject();
        data.addProperty("accid", uuid);
        data.addProperty("token", imTokens.get(uuid));
        return data;
    }

    // ---------------------------------------------------------------- rules shared by endpoints

    JsonObject user(Call call) {
        return user(call, EXPIRED);
    }

    /** The user whose token the call carries (token param or Bearer header). */
    JsonObject user(Call call, int expiredCode) {
        for (String token : new String[]{call.param("token"), call.bearer}) {
            if (tokens.containsKey(token)) {
                call.token = token;
                return tokens.get(token);
            }
        }
        throw new Refusal(expiredCode, "登录已失效，请重新登录");
    }

    private void checkDomain(String domain) {
        if (domain.trim().isEmpty()) {
            throw new Refusal(0, "请输入学校域名");
        }
        if (!domain.trim().equalsIgnoreCase(school.get("domain").getAsString())) {
            throw new Refusal(0, "学校域名不存在，请确认后重新输入");
        }
    }

    private void checkNewPassword(String password) {
        if (password.length() < 6) {
            throw new Refusal(0, "密码长度不能少于6位");
        }
    }

    private void sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(0, "手机号格式不正确");
        }
        smsOutbox.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    /** A code is good once, for the phone it was sent to. */
    private void useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsOutbox.get(phone))) {
            throw new Refusal(0, "验证码错误");
        }
        smsOutbox.remove(phone);
    }

    JsonObject userByUuid(String uuid) {
        return find("uuid", uuid);
    }

    JsonObject userById(String userId) {
        return find("user_id", userId);
    }

    String schoolName() {
        return school.get("name").getAsString();
    }

    private JsonObject find(String field, String value) {
        for (JsonElement user : users) {
            if (!value.isEmpty() && value.equals(text(user.getAsJsonObject(), field))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private String newToken() {
        return new BigInteger(130, random).toString(32);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        // "/saas//a//b" and "a/b" name the same endpoint
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/", "");
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (qiniu.serve(exchange, path)) {
            return;
        }
        synchronized (this) {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint != null) {
                try {
                    String answer = answer(endpoint, new Call(exchange), bare.contains(path) || html.contains(path));
                    body = answer.getBytes(StandardCharsets.UTF_8);
                    if (html.contains(path) && !answer.startsWith("{")) {
                        type = "text/html; charset=utf-8";
                    }
                } catch (RuntimeException e) {
                    // a slip of the stand-in itself, shown to whoever runs it
                    e.printStackTrace();
                    body = e.toString().getBytes(StandardCharsets.UTF_8);
                    status = 500;
                }
            } else if (seed.has("images") && seed.getAsJsonObject("images").has(path)) {
                body = image(seed.getAsJsonObject("images").get(path).getAsString());
                type = "image/png";
            } else {
                body = "{\"code\":0,\"msg\":\"not found\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Endpoint endpoint, Call call, boolean bare) {
        JsonObject reply = new JsonObject();
        try {
            call.checkSign();
            Object data = endpoint.answer(call);
            if (bare) {
                return data instanceof String ? (String) data : gson.toJson(data);
            }
            reply.addProperty("code", 1);
            reply.addProperty("msg", call.msg);
            reply.add("data", gson.toJsonTree(data));
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("msg", refusal.getMessage());
            reply.add("data", null);
        }
        return gson.toJson(reply);
    }

    /** A solid picture of the seeded colour. */
    private static byte[] image(String color) throws IOException {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(color));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A refused call: its code and the message the app shows. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its params (query and form fields), token header and host. */
    static class Call {
        final Map<String, String> query;
        final Map<String, String> form;
        final Map<String, String> params = new HashMap<>();
        final String bearer;
        final String host;
        String token;
        String msg = "成功";

        Call(HttpExchange exchange) throws IOException {
            query = parse(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new HashMap<>();
            params.putAll(query);
            params.putAll(form);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
            host = exchange.getRequestHeaders().getFirst("Host");
        }

        String param(String name) {
            return params.containsKey(name) ? params.get(name) : "";
        }

        /** A whole-number param, or the default when the call leaves it out. */
        int number(String name, int otherwise) {
            return param(name).isEmpty() ? otherwise : Integer.parseInt(param(name));
        }

        /** The items of the page that "page" (from 1) and the page size param ask for. */
        <T> java.util.List<T> page(java.util.List<T> items, String sizeName, int defaultSize) {
            long page = Math.max(1, number("page", 1));
            long size = number(sizeName, defaultSize);
            return items.subList((int) Math.min(items.size(), (page - 1) * size), (int) Math.min(items.size(), page * size));
        }

        /** An address on this server for a seeded relative path (the app loads it as it is). */
        String absolute(String url) {
            return url.isEmpty() || url.startsWith("http") ? url : "http://" + host + "/" + url;
        }

        /** Query and form are each signed on their own by the app, when it signs them. */
        void checkSign() {
            for (Map<String, String> part : new Map[]{query, form}) {
                if (part.containsKey("sign") && !part.get("sign").equalsIgnoreCase(sign(part))) {
                    throw new Refusal(-99, "签名失败");
                }
            }
        }

        /** As DataConvertUtils: "a=1&b=2" sorted by name, then the key, MD5 in hex. */
        private static String sign(Map<String, String> part) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(part).entrySet()) {
                if (!entry.getKey().equals("sign")) {
                    text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
            text.append(ddzx.com.three_lib.Constants.SERVER_KEY);
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Map<String, String> parse(String text) throws IOException {
            Map<String, String> map = new HashMap<>();
            if (text != null) {
                for (String pair : text.split("&")) {
                    if (!pair.isEmpty()) {
                        int eq = pair.indexOf('=');
                        map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            return map;
        }
    }
}
