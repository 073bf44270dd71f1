// Stand-in for the app's backend server (which can't be had here): a small in-memory replacement
// used by the tests and the start command. HTTP, routing, request parsing and the response envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the endpoints of the app's Retrofit interfaces in the envelope {code,msg,timeStamp,data}
 * (code 1 success, -401 token invalid, 0 refused with a msg). Start with {@link #start(int)}.
 */
public final class BackendServer {
    interface Handler { Object handle(Req r); }

    /** A refused request: answered as HTTP 200 with this code and msg in the envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    static ApiError fail(String msg) { return new ApiError(0, msg); }

    static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    final Store store;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(baseUrl());
        UserApi.register(this);
        ShopApi.register(this);
        WorkApi.register(this);
        ContentApi.register(this);
        http.createContext("/", this::serve);
        http.createContext("/v1/liveperson/audit", IdentityAudit::answer);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a fresh store from seed.json on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.baseUrl()
                + " (SMS codes are printed here and told at GET stub/sms?telephone=..&type=..)");
        Thread.currentThread().join();
    }

    void get(String path, Handler h) { routes.put("GET " + path, h); }

    void post(String path, Handler h) { routes.put("POST " + path, h); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod().toUpperCase();
            if (method.equals("GET") && path.startsWith("stub/files/")) {
                String name = path.substring("stub/files/".length());
                byte[] bytes;
                synchronized (store) { bytes = store.file(name); }
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type(name), bytes);
                return;
            }
            Handler h = routes.get(method + " " + path);
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8", envelope(404, "no such endpoint: " + method + " " + path, null));
                return;
            }
            int code = 1;
            String msg = "操作成功";
            Object data = null;
            try {
                Req r = new Req(this, ex, path);
                synchronized (store) { data = h.handle(r); }
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                msg = "服务器错误: " + e;
            }
            send(ex, 200, "application/json; charset=utf-8", envelope(code, msg, data));
        } finally {
            ex.close();
        }
    }

    private static String type(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject env = Store.obj("code", code, "msg", msg, "timeStamp", System.currentTimeMillis());
        if (data != null) env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** One page of a list as PagingData {current,size,page,pages,total,records}; pages start at 1. */
    static JsonObject page(Req r, List<JsonObject> all) {
        int cur = Math.max(1, r.i("current", 1));
        int size = r.i("size", 10);
        if (size <= 0) size = 10;
        int from = (int) Math.min(all.size(), (long) (cur - 1) * size), to = Math.min(all.size(), from + size);
        JsonArray recs = new JsonArray();
        for (JsonObject o : all.subList(from, to)) recs.add(o);
        return Store.obj("current", cur, "size", size, "page", cur, "pages", (all.size() + size - 1) / size,
                "total", all.size(), "records", recs);
    }

    /** A parsed request: query, form (urlencoded or multipart fields), JSON body, one uploaded file. */
    static final class Req {
        final Store st;
        final String path;
        final Headers headers;
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        JsonElement json;
        String fileName;
        byte[] fileBytes;

        Req(BackendServer s, HttpExchange ex, String path) throws IOException {
            this.st = s.store;
            this.path = path;
            this.headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery(), q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(headers.getFirst("Content-Type"));
            String lc = ct.toLowerCase();
            if (lc.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), f);
            else if (lc.startsWith("multipart/form-data")) multipart(body, ct);
            else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    try { json = JsonParser.parseString(text); } catch (RuntimeException e) { throw fail("请求体不是有效的JSON"); }
                }
            }
        }

        static void form(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String ct) {
            Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
            if (!bm.find()) throw fail("multipart 缺少 boundary");
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(body, delim, start), hdrEnd = indexOf(body, crlf2, start);
                if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
                String hdr = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
                String name = attr(hdr, "name"), fn = attr(hdr, "filename");
                if (fn != null) {
                    if (fileBytes == null) { fileName = fn; fileBytes = data; }
                } else if (name != null) f.put(name, new String(data, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static String attr(String hdr, String key) {
            Matcher m = Pattern.compile("(?i);\\s*" + key + "=\"([^\"]*)\"").matcher(hdr);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A form field, else a query parameter; null when absent. */
        String s(String k) {
            String v = f.get(k);
            return v != null ? v : q.get(k);
        }

        String str(String k) {
            String v = s(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            String v = str(k);
            if (v.isEmpty()) throw fail(msg);
            return v;
        }

        Integer iOpt(String k) {
            try { return Integer.valueOf(str(k)); } catch (NumberFormatException e) { return null; }
        }

        int i(String k, int def) {
            Integer v = iOpt(k);
            return v == null ? def : v;
        }

        int id() {
            Integer v = iOpt("id");
            if (v == null) throw fail("缺少参数id");
            return v;
        }

        Double dOpt(String k) {
            try { return Double.valueOf(str(k)); } catch (NumberFormatException e) { return null; }
        }

        JsonObject body() {
            if (json == null || !json.isJsonObject()) throw fail("请求体应为JSON对象");
            return json.getAsJsonObject();
        }

        String token() {
            String t = headers.getFirst("Authorization");
            if (t == null) return "";
            t = t.trim();
            return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
        }

        /** The user of the Authorization token, or null for none/unknown. */
        JsonObject userOpt() { return st.userByToken(token()); }

        /** The user of the Authorization token; code -401 when it is missing or unknown. */
        JsonObject user() {
            JsonObject u = userOpt();
            if (u == null) throw new ApiError(-401, "登录已失效");
            return u;
        }
    }
}
