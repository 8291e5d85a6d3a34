/*
 * Stands in for Qiniu's cloud storage, which the served Qiniu SDK (com.qiniu:qiniu-android-sdk) calls
 * by name and which can't be had here. It hands out upload tokens of the SDK's form (access key,
 * HMAC-SHA1 signature, url-safe Base64 put policy with scope and deadline), answers the SDK's zone
 * query (https://uc.qbox.me/v2/query, on a TLS listener at 443 whose certificate the build makes,
 * stubs/server/stub-tls.p12, and the test JVM trusts) with upload hosts on this machine, takes the form
 * upload (multipart: token, key, file) after checking the token, and serves the stored bytes back at
 * the address the token names. The names go to 127.0.0.1 through stubs/server/hosts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class QiniuCloud {

    static final String UP_HOST = "up.qiniup.com";
    private static final String BUCKET = "school-photos";
    private static final String PASSWORD = "stubtls";

    /**
     * A key pair of this cloud's own, so each run's zone answer is asked for anew by the SDK. The access
     * key starts with the upload port, so that whichever process on this machine holds 443 answers the
     * zone query of every server (a test run beside another).
     */
    private final String accessKey;
    private final String secretKey;
    private final Map<String, byte[]> files = new HashMap<>();
    /** The zone query's listener, kept for the process's life. */
    private static HttpsServer uc;

    QiniuCloud(int port) {
        SecureRandom random = new SecureRandom();
        accessKey = port + "-" + new BigInteger(80, random).toString(32);
        secretKey = new BigInteger(160, random).toString(32);
        startZoneQuery();
    }

    /**
     * The zone query answers on 443 as the SDK calls it; without the certificate, or while another
     * process holds the port (and answers), it is left out and tried again at the next token.
     */
    private static synchronized void startZoneQuery() {
        if (uc != null) {
            return;
        }
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.tls", "stubs/server/stub-tls.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            uc = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            uc.setHttpsConfigurator(new HttpsConfigurator(tls));
            uc.createContext("/v2/query", QiniuCloud::zone);
            uc.start();
        } catch (Exception e) {
            uc = null;
            System.err.println("Qiniu stand-in: no zone query on 443 (" + e + ")");
        }
    }

    /** GET_QINIU_IMAGE_TOKEN: the token, and the host (with path) the uploaded files are served from. */
    JsonObject token(String host) {
        startZoneQuery();
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("uptoken", accessKey + ":" + sign(encoded) + ":" + encoded);
        data.addProperty("url", host + "/qiniu");
        return data;
    }

    /** The stored bytes of a key, or null. */
    synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** Takes the upload posted to the upload host and a GET of a stored file; false for any other call. */
    boolean serve(HttpExchange exchange, String path) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.startsWith(UP_HOST) && "POST".equals(exchange.getRequestMethod())) {
            upload(exchange);
            return true;
        }
        if (path.startsWith("qiniu/") && file(path.substring(6)) != null) {
            send(exchange, 200, "application/octet-stream", file(path.substring(6)));
            return true;
        }
        return false;
    }

    private static void zone(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        java.util.regex.Matcher ak = java.util.regex.Pattern.compile("ak=(\\d+)-").matcher(query == null ? "" : query);
        if (!ak.find() || !query.contains("bucket=" + BUCKET)) {
            send(exchange, 612, "application/json", "{\"error\":\"no such bucket\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray main = new JsonArray();
        main.add(UP_HOST + ":" + ak.group(1));
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            JsonObject hosts = new JsonObject();
            hosts.add("main", main);
            up.add(kind, hosts);
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("up", up);
        send(exchange, 200, "application/json", zone.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(exchange);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] pieces = token.split(":");
        String error = null;
        if (pieces.length != 3 || !pieces[0].equals(accessKey) || !pieces[1].equals(sign(pieces[2]))) {
            error = "bad token";
        } else {
            String policy = new String(Base64.getUrlDecoder().decode(pieces[2]), StandardCharsets.UTF_8);
            long deadline = com.google.gson.JsonParser.parseString(policy).getAsJsonObject().get("deadline").getAsLong();
            if (deadline < System.currentTimeMillis() / 1000) {
                error = "expired token";
            } else if (!parts.containsKey("file")) {
                error = "file is empty";
            }
        }
        if (error != null) {
            send(exchange, 401, "application/json", ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = parts.get("file");
        String hash;
        try {
            // The hash is url-safe Base64 of the bare SHA-1 digest. Qiniu's own hash (etag) of a
            // file up to 4 MB puts a 0x16 byte ahead of that digest, so the hash and the key
            // derived from it differ from Qiniu's for the same bytes.
            hash = base64(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // without a key of the caller's, the file is stored under its hash
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (this) {
            // An existing key is always overwritten here. Qiniu, given a policy whose scope names
            // only the bucket, refuses a second upload with different bytes under the same key
            // (614, file exists).
            files.put(key, bytes);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        reply.addProperty("hash", hash);
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
