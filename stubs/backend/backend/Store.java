// Stand-in for the app's backend server (which can't be had here), used by the tests and the start
// command: the in-memory store, seeded from seed.json at every start, plus SMS codes, tokens and files.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    final String base;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject update;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();

    Store(String base) {
        this.base = base;
        update = new JsonObject();
        reseed();
    }

    /** Back to the seed: every table, the published version, and no codes, tokens or files. */
    void reseed() {
        tables.clear();
        tokens.clear();
        codes.clear();
        verified.clear();
        files.clear();
        JsonObject seed = JsonParser.parseString(readSeed().replace("{base}", base)).getAsJsonObject();
        for (String k : seed.keySet()) {
            if (!seed.get(k).isJsonArray()) continue;
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(k)) l.add(e.getAsJsonObject());
            tables.put(k, l);
        }
        JsonObject u = seed.getAsJsonObject("update");
        update.keySet().clear();
        u.keySet().forEach(k -> update.add(k, u.get(k)));
    }

    /** seed.json: system property backend.seed, else the classpath resource, else stubs/backend/seed.json. */
    private static String readSeed() {
        String p = System.getProperty("backend.seed");
        try {
            if (p == null) {
                InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
                if (in != null) try (in) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                p = "stubs/backend/seed.json";
            }
            return Files.readString(Path.of(p));
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in: seed.json not on the classpath nor at " + p, e);
        }
    }

    // ---- tables ----

    List<JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    JsonObject find(String table, int id) {
        for (JsonObject o : t(table)) if (n(o, "id") == id) return o;
        return null;
    }

    JsonObject get(String table, int id, String what) {
        JsonObject o = find(table, id);
        if (o == null || n(o, "isDel") == 1) throw BackendServer.fail(what + "不存在");
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    /** Newest first (by id), as copies so answers never alias the store. */
    static List<JsonObject> newest(List<JsonObject> l) {
        return l.stream().sorted(Comparator.comparingInt((JsonObject o) -> n(o, "id")).reversed())
                .map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    int nextId(String table) {
        int max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, n(o, "id"));
        return max + 1;
    }

    JsonObject insert(String table, JsonObject o) {
        o.addProperty("id", nextId(table));
        if (!o.has("createTime")) o.addProperty("createTime", now());
        t(table).add(o);
        return o;
    }

    String catName(int catId) {
        JsonObject c = find("categories", catId);
        return c == null ? "" : s(c, "catName");
    }

    // ---- SMS codes, tokens, files ----

    String sendCode(String phone, int type) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(phone + "#" + type, code);
        // No SMS goes out here, unlike a real SMS service: the code is only printed to standard
        // output and kept in codes under the key phone#type, where checkCode and the stub/sms
        // endpoint read it.
        System.out.println("[backend stand-in] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up the last code sent to this phone for this type. */
    void checkCode(String phone, int type, String code) {
        String k = phone + "#" + type;
        if (code == null || code.trim().isEmpty() || !code.trim().equals(codes.get(k))) throw BackendServer.fail("验证码错误");
        codes.remove(k);
    }

    String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, n(user, "id"));
        return t;
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    byte[] file(String name) {
        byte[] b = files.get(name);
        if (b != null || !name.startsWith("seed-")) return b;
        return name.endsWith(".png") ? PNG : ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- JSON helpers ----

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        try { return new BigDecimal(s(o, k).trim()).intValue(); } catch (NumberFormatException e) { return 0; }
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** A price as text with two decimals; refused when not a number >= 0. */
    static String price(String v) {
        try {
            BigDecimal b = new BigDecimal(v.trim());
            if (b.signum() < 0) throw BackendServer.fail("价格不正确");
            return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            throw BackendServer.fail("价格不正确");
        }
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    /** Copies the named fields of one object into another (those present). */
    static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
        return to;
    }
}
