// Stand-in for the app's backend: the HTTP server, routing, Token check and the API for start and tests.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the server behind HttpService and the literal URLs in the
 * screens), which cannot be had here. It keeps companies, users and the business data in memory,
 * loaded from a seed file, and answers every endpoint the app calls with the reply beans' JSON:
 * HTTP 200, {@code code} 100 for success, 101 for a forced logout, any other code for a failure
 * with its text in {@code message}. Ids, amounts, dates and flags go out as strings; only the
 * fields the beans type as int or boolean go out as JSON numbers or booleans.
 *
 * <p>Seeded logins (stubs/server/seed.json stores the MD5 of each password; the app sends the MD5
 * hex too):
 * <ul>
 * <li>13800000001 (张三, boss of 示例食品商行), password {@code Zs@123456}: one company, straight to
 * the home screen;</li>
 * <li>13800000002 (李四, manager in 示例食品商行 and boss of 示例食品供应有限公司), password
 * {@code Ls@123456}: two companies, so the app shows SelectCompanyActivity.</li>
 * </ul>
 *
 * <p>Uploaded files are kept in memory and served back at their relative path (the app puts its
 * base URL in front), e.g. {@code files/1005.jpg}.
 */
public final class BackendServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failed request: answered with HTTP 200 and this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(102, message);
        }
    }

    /** A reply that is not JSON (a file or an HTML page). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    /** Paths (and path prefixes ending in "/") that need no Token. */
    private final Set<String> open = new HashSet<>(Arrays.asList(
            "f/phone/sys/login", "f/phone/sys/checkIn", "f/entuser/entUser/sendSms",
            "f/entuser/entUser/forgetpassword", "f/entuser/entUser/save", "f/appversion/checkUpdate",
            "f/basentprise/baseEnterpriseNew/findEnt", "f/spxkz/get", "page/"));

    private BackendServer(Store store, int port) throws IOException {
        this.store = store;
        AccountApi.register(this);
        CatalogApi.register(this);
        TradeApi.register(this);
        ComplianceApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port), seeded from system property backend.seed. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(Store.load(System.getProperty("backend.seed", "stubs/server/seed.json")), port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** E.g. "http://127.0.0.1:10002/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy of a stored table (company, user, session, sms, merchant, customer, product, batch, purchase, sale, order, returnOrder, ...). */
    public List<Map<String, Object>> table(String name) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : store.table(name)) {
                out.add(Store.copy(row));
            }
            return out;
        }
    }

    /** The last SMS code sent to a mobile number, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            Map<String, Object> row = store.first("sms", "mobile", mobile);
            return row == null ? null : Store.str(row.get("code"));
        }
    }

    /** Sets the version that checkUpdate offers (seed: the app's own versionCode, so no update). */
    @SuppressWarnings("unchecked")
    public void setAppVersion(int versionCode) {
        synchronized (store) {
            ((Map<String, Object>) store.settings.get("appVersion")).put("versionCode", versionCode);
        }
    }

    /** The bytes stored at a relative file path (as in a reply's photo field), or null. */
    public byte[] file(String path) {
        synchronized (store) {
            return store.files.get(path);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 10002);
        System.out.println(server.baseUrl());
    }

    // ---- routing ----

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A route for every path that starts with prefix; the rest of the path is the id. */
    void prefix(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                reply = dispatch(req);
            }
        } catch (Fail f) {
            reply = fail(f.code, f.getMessage());
        } catch (Exception e) {
            reply = fail(500, "服务器错误：" + e);
        }
        byte[] bytes;
        String type;
        if (reply instanceof Raw) {
            bytes = ((Raw) reply).bytes;
            type = ((Raw) reply).type;
        } else {
            bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Req r) throws Exception {
        byte[] file = store.files.get(r.path);
        if (file != null) {
            return new Raw(r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
        }
        Handler h = routes.get(r.path);
        String openKey = r.path;
        if (h == null) {
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (r.path.startsWith(e.getKey())) {
                    h = e.getValue();
                    r.params.put("pathId", r.path.substring(e.getKey().length()));
                    openKey = e.getKey().substring(0, e.getKey().indexOf('/') + 1);
                    break;
                }
            }
        }
        if (h == null) {
            throw new Fail(404, "接口不存在：" + r.path);
        }
        if (!open.contains(r.path) && !open.contains(openKey)) {
            r.session = store.first("session", "token", r.token);
            r.user = r.session == null ? null : store.byId("user", Store.str(r.session.get("userId")));
            if (r.user == null || !"0".equals(Store.str(r.user.get("delFlag")))) {
                throw new Fail(101, "登录已失效，请重新登录");
            }
            r.company = store.byId("company", Store.str(r.user.get("companyId")));
        }
        return h.handle(r);
    }

    // ---- reply helpers ----

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 100);
        m.put("message", "操作成功");
        return m;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    /** A plain JSON object with one member, e.g. {"list": [...]} inside a reply's data. */
    static Map<String, Object> obj(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an uploaded file and returns its relative path, e.g. "files/1005.jpg". */
    String save(Req.Upload u) {
        String name = u.filename == null ? "" : u.filename;
        int dot = name.lastIndexOf('.');
        String path = "files/" + store.newId() + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
        store.files.put(path, u.bytes);
        return path;
    }

    /** Saves the first file sent under field into row[key]; leaves row[key] as it was when none was sent. */
    void saveFile(Req r, String field, Map<String, Object> row, String key) {
        List<Req.Upload> files = r.files(field);
        if (!files.isEmpty()) {
            row.put(key, save(files.get(0)));
        }
    }

    /** A photo URL the app echoes back (e.g. from syncget) made relative to this server again. */
    static String relative(String url) {
        return url == null ? "" : url.replaceFirst("^https?://[^/]+/", "");
    }
}
