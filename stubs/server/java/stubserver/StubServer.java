// Stub replacement of the app's REST server (test code, not part of the app): serves, in memory, only what
// sk.evlenex.isbase.rest.service.ApiService calls, on http://127.0.0.1:<port>/v<n>/… (both base URLs, any
// /v<digits>/ prefix) plus /version.json and /photos/<id>.jpg. Data come from stubserver/catalogue.json and
// stubserver/seed.json (seed accounts are listed there). Access hand-shake: see Access.java.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern VERSIONED = Pattern.compile("^/v\\d+(?:\\.\\d+)*/(.*)$");
    private static final Pattern PHOTO = Pattern.compile("^/photos/(\\d+)\\.jpg$");
    private static final Pattern PAGE = Pattern.compile("^/(zvyraznenie|platba/\\w+)/(\\d+)$");
    private static final boolean LOG = Boolean.getBoolean("stub.log");
    private static volatile StubServer current;
    /** Test switch: the next access-token answer carries a wrong hash (cleared once sent). */
    public static volatile boolean forgeNextTokenHash;

    final Store store;
    final Access access;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        store = Store.load();
        access = new Access(store);
        access.register(this);
        Catalogue.register(this);
        Ads.register(this);
        Messaging.register(this);
        Accounts.register(this); // last: it holds the catch-all users/{hash}/ routes
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port with a fresh copy of the seed data. */
    public static synchronized StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        forgeNextTokenHash = false;
        server.http.start();
        current = server;
        return server;
    }

    public synchronized void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last verification code "sent" by SMS to this phone (any spelling; null if none). */
    public static String lastSmsCode(String phone) {
        StubServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.smsCodes.get(Store.phone(phone));
        }
    }

    /** The new password that sendnewpass last "sent" for this anonymous ad (null if none). */
    public static String lastAdPassword(long adId) {
        StubServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.sentPasswords.get(adId);
        }
    }

    /** How many calls this server answered whose "METHOD path" (path without the /v<n>/ prefix) matches the regex. */
    public long calls(String regex) {
        return calls.stream().filter(c -> c.matches(regex)).count();
    }

    /** The API version that /version.json announces from now on. */
    public void setApiVersion(String version) {
        synchronized (store) {
            store.catalogue.addProperty("apiVersion", version);
        }
    }

    /** Makes every SMS code sent so far older than its validity, so confirming it gets code 418. */
    public void expireSmsCodes() {
        synchronized (store) {
            store.smsSent.replaceAll((phone, sent) -> 0L);
        }
    }

    /** Makes every issued access token invalid, so the next signed call gets code 201 and the client renews. */
    public void expireTokens() {
        synchronized (store) {
            access.sessions.clear();
        }
    }

    /** Cancels the account of this login (as its owner would on the web): its signed calls then get code 422. */
    public void deleteAccount(String login) {
        synchronized (store) {
            store.userByLogin(login).addProperty("deleted", true);
        }
    }

    /** The push settings stored for this FCM registration token (as JSON), or null when it has none. */
    public String pushSettings(String regGcm) {
        synchronized (store) {
            JsonObject p = store.push.get(regGcm);
            return p == null ? null : p.get("settings").toString();
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 8765));
        System.out.println("Stub server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        JsonElement handle(Call c);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signed;
        final Handler handler;

        Route(String method, String path, boolean signed, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.signed = signed;
            this.handler = handler;
        }
    }

    /** A signed route needs a valid access token in its params (else code 201). */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** One API call: its params (the ?data= JSON or the body), the path groups and the caller's session. */
    static final class Call {
        final String method;
        final JsonObject p;
        final String host;
        final String fullPath;
        Matcher m;
        Access.Session session;

        Call(String method, JsonObject p, String host, String fullPath) {
            this.method = method;
            this.p = p;
            this.host = host;
            this.fullPath = fullPath;
        }

        String arg(int i) {
            return m.group(i);
        }

        long id() {
            return Long.parseLong(m.group(1));
        }

        /** The signed-in user, or null for an anonymous token. */
        JsonObject user() {
            return session == null ? null : session.user;
        }

        /** The signed-in user; code 412 (not signed in) for an anonymous token. */
        JsonObject needUser() {
            if (user() == null) throw new ApiError(412, "UNSIGNED_USER", "Používateľ nie je prihlásený");
            return user();
        }

        /** params.data as an object (most write calls wrap their fields in "data"). */
        JsonObject data() {
            JsonElement d = p.get("data");
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        }

        String url(String path) {
            return "http://" + host + path;
        }
    }

    /** An unsuccessful result: the envelope carries this code and status, and data when given. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String status;
        final JsonElement data;
        final JsonObject error = new JsonObject();

        ApiError(int code, String status, String message) {
            this(code, status, message, null);
        }

        ApiError(int code, String status, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.status = status;
            this.data = data;
            error.addProperty("message", message);
        }
    }

    /** Test switch: while set, every call is cut off unanswered, as when the phone has no connection. */
    public volatile boolean offline;

    private void handle(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + http.getAddress().getPort();
        try {
            Matcher photo = PHOTO.matcher(path);
            if (photo.matches()) {
                byte[] jpeg;
                synchronized (store) {
                    jpeg = store.photoBytes(Long.parseLong(photo.group(1)));
                }
                send(ex, jpeg == null ? 404 : 200, "image/jpeg", jpeg == null ? new byte[0] : jpeg);
                return;
            }
            Matcher page = PAGE.matcher(path);
            if (page.matches()) {
                String html;
                synchronized (store) {
                    html = Ads.webPage(store, page.group(1), Long.parseLong(page.group(2)), "http://" + host);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject params = params(ex, method);
            Matcher v = VERSIONED.matcher(path);
            String rel = v.matches() ? v.group(1) : path.substring(1);
            calls.add(method + " " + URLDecoder.decode(rel, "UTF-8"));
            JsonObject envelope = dispatch(method, URLDecoder.decode(rel, "UTF-8"), params, host, path);
            int httpCode = envelope == null ? 404 : 200;
            if (envelope == null) envelope = envelope(new ApiError(404, "NOT_FOUND", "Unknown endpoint " + method + " " + path));
            String json = GSON.toJson(envelope);
            if (LOG) System.err.println("[stub] " + method + " " + ex.getRequestURI() + " -> " + json);
            send(ex, httpCode, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = envelope(new ApiError(501, "SERVER_ERROR", String.valueOf(e)));
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(String method, String rel, JsonObject params, String host, String fullPath) {
        for (Route r : routes) {
            if (!r.method.equals(method)) continue;
            Matcher m = r.path.matcher(rel);
            if (!m.matches()) continue;
            Call c = new Call(method, params, host, fullPath);
            c.m = m;
            synchronized (store) {
                try {
                    if (r.signed) c.session = access.session(params);
                    JsonElement data = r.handler.handle(c);
                    JsonObject env = new JsonObject();
                    env.addProperty("code", 0);
                    env.addProperty("status", "OK");
                    env.add("data", data == null ? new JsonObject() : data);
                    env.add("error", JsonNull.INSTANCE);
                    return env;
                } catch (ApiError e) {
                    return envelope(e);
                }
            }
        }
        return null;
    }

    private static JsonObject envelope(ApiError e) {
        JsonObject env = new JsonObject();
        env.addProperty("code", e.code);
        env.addProperty("status", e.status);
        env.add("data", e.data == null ? JsonNull.INSTANCE : e.data);
        env.add("error", e.error);
        return env;
    }

    private static JsonObject params(HttpExchange ex, String method) throws IOException {
        String text = null;
        if (method.equals("GET") || method.equals("DELETE")) {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String part : q.split("&")) {
                    if (part.startsWith("data=")) text = URLDecoder.decode(part.substring(5), "UTF-8");
                }
            }
        } else {
            text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text == null || text.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- JSON helpers shared by the areas

    /** An object from key/value pairs; values are converted with GSON (null stays JSON null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(json(o));
        return a;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String str(JsonObject o, String k) {
        if (!has(o, k)) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number (or numeric string) as long; null when absent or not a number. */
    static Long lng(JsonObject o, String k) {
        return has(o, k) ? lng(o.get(k)) : null;
    }

    static Long lng(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) return e.getAsJsonArray().size() == 0 ? null : lng(e.getAsJsonArray().get(0));
        if (!e.isJsonPrimitive()) return null;
        try {
            return (long) Double.parseDouble(e.getAsString().trim().replace(',', '.'));
        } catch (NumberFormatException x) {
            return null;
        }
    }

    static Double dbl(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            return Double.parseDouble(e.getAsString().trim().replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException x) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String k) {
        if (!has(o, k)) return false;
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        return p.isBoolean() ? p.getAsBoolean() : !p.getAsString().equals("0") && !p.getAsString().equals("false");
    }

    static JsonObject objAt(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static JsonArray arrAt(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The list page [page-1)*limit, page*limit) of items; page from params (default 1). */
    static <T> List<T> page(List<T> items, JsonObject p, int defaultLimit) {
        int page = Math.max(1, lng(p, "page") == null ? 1 : lng(p, "page").intValue());
        int limit = lng(p, "limit") == null || lng(p, "limit") <= 0 ? defaultLimit : lng(p, "limit").intValue();
        int from = Math.min(items.size(), (page - 1) * limit);
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    static int pageNo(JsonObject p) {
        return Math.max(1, lng(p, "page") == null ? 1 : lng(p, "page").intValue());
    }
}
