// Stand-in for the app's backend server (the API under /suiliao-api/suiliao/), which can't be had
// here, and for QQ's unionid lookup (/oauth2.0/me), the one call the app makes to QQ's server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A working replacement for the app's HTTP backend: form POSTs under /suiliao-api/suiliao/, answered
 * with the envelope {err_code, err_msg, success, result} (8888 success, 4444 forced logout), the
 * caller known by the oauth_token that sys/login issued. Multipart uploads are stored and served
 * back under /files/. State lives in memory ({@link Store}); what a real server keeps as
 * configuration comes from stubs/server/config.json. It listens on 127.0.0.1 on a free port and
 * sets the system properties fujin.server and fujin.qq.graph, the app's settings for the backend
 * host and QQ's server, to itself.
 */
public final class Backend {
    static final String API = "/suiliao-api/suiliao/";
    static final int OK = 8888;
    static final int LOGOUT = 4444;
    /** The app's consumer secret (XAuthConstants): oauth_signature = md5(baseStr + secret). */
    private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

    private static Backend instance;

    final Store store;
    final String url;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Requests being served, and when the last one ended: lets a test wait for a quiet server. */
    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastServed;

    /** One endpoint: returns the result, or throws ApiError for an error envelope. */
    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once per class loader and points the app's setting at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("fujin.server", instance.url);
            System.setProperty("fujin.qq.graph", instance.url);
            log("listening on " + instance.url);
        }
        return instance;
    }

    private Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url, Files.createTempDirectory("backend-files").toFile());
        SysApi.register(this);
        UserApi.register(this);
        HomeApi.register(this);
        ProfileApi.register(this);
        CallApi.register(this);
        VideoApi.register(this);
        WalletApi.register(this);
        SettingsApi.register(this);
        ChatApi.register(this);
        GiftApi.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Forgets every user and all state, as on a fresh server with the same configuration. */
    public void reset() {
        store.reset();
    }

    public Store store() {
        return store;
    }

    /** A request of another signed-in user (a second phone), answered with the envelope HTTP would carry. */
    public JSONObject request(String uid, String path, String... params) {
        Call call = new Call();
        for (int i = 0; i < params.length; i += 2) call.params.put(params[i], params[i + 1]);
        call.caller = store.byUid(uid);
        JSONObject body = new JSONObject();
        try {
            synchronized (store) {
                body.put("result", routes.get(API + path).handle(call));
            }
            body.put("err_code", OK);
        } catch (ApiError e) {
            body.put("err_code", e.code);
            body.put("err_msg", e.getMessage());
        }
        return body;
    }

    void route(String path, Handler handler) {
        routes.put(API + path, handler);
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    /** True when no request is being served and none ended in the last millis. */
    public boolean quietFor(long millis) {
        return active.get() == 0 && System.currentTimeMillis() - lastServed >= millis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        active.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastServed = System.currentTimeMillis();
            active.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = store.file(path.substring("/files/".length()));
                if (file == null) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else {
                    reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            if (path.equals(VideoApi.UPLOAD)) {
                Call call = read(exchange);
                JSONObject answer;
                synchronized (store) {
                    answer = VideoApi.upload(store, call);
                }
                log("upload " + call.params.get("key") + " -> " + answer);
                reply(exchange, 200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/oauth2.0/me")) {
                // QQ's answer: the unionid of the account the access token was issued to, in its JSONP form.
                JSONObject me = new JSONObject();
                String unionid = UMShareAPI.unionidOf(read(exchange).params.get("access_token"));
                if (unionid == null) {
                    me.put("error", 100016);
                    me.put("error_description", "access token check failed");
                } else {
                    me.put("unionid", unionid);
                }
                log("QQ oauth2.0/me -> " + me);
                reply(exchange, 200, "text/plain", ("callback( " + me.toJSONString() + " );\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                log("no such endpoint: " + path);
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Call call = read(exchange);
            JSONObject body = new JSONObject();
            try {
                String signature = call.params.get("oauth_signature");
                if (signature == null || !signature.equals(md5(call.params.get("baseStr") + CONSUMER_SECRET))) {
                    throw new ApiError(1003, "签名错误");
                }
                synchronized (store) {
                    call.resolveCaller(store);
                    body.put("result", handler.handle(call));
                }
                body.put("err_code", OK);
                body.put("err_msg", "成功");
                body.put("success", true);
            } catch (ApiError e) {
                body.put("err_code", e.code);
                body.put("err_msg", e.getMessage());
                body.put("success", false);
            }
            Map<String, String> shown = new java.util.TreeMap<>(call.params);
            shown.keySet().removeIf(k -> k.startsWith("oauth_") || k.startsWith("channel") || k.equals("baseStr")
                    || k.equals("platform") || k.equals("pkgid"));
            log(path.substring(API.length()) + " " + shown + " -> " + body.get("err_code")
                    + (body.getIntValue("err_code") == OK ? "" : " " + body.get("err_msg")));
            reply(exchange, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            e.printStackTrace();
            reply(exchange, 500, "text/plain", new byte[0]);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads a form or multipart body; query parameters count as well. */
    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        return call;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                call.files.put(name, new Call.Upload(filename, content));
            } else if (name != null) {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
