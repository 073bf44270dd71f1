// Stand-in for the app's backend server (which can't be had here), used by the tests and the start
// command: categories, home page, specialties, tours, market, notices with read state, villages,
// the image upload and the app-update check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.Store.n;
import static backend.Store.obj;
import static backend.Store.s;

final class ContentApi {
    private ContentApi() {}

    static void register(BackendServer srv) {
        Store st = srv.store;

        // type 1 supplies, 2 machinery, 3 labour, 6 market
        srv.get("api/cat/list", r -> {
            int type = r.i("type", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.where("categories", c -> n(c, "type") == type)) l.add(c.deepCopy());
            return l;
        });

        // ---- home ----
        srv.get("api/home/banners", r -> sorted(st.t("banners")));
        srv.post("api/home/banner/id", r -> st.get("banners", r.id(), "轮播").deepCopy());
        srv.get("api/home/menus", r -> sorted(st.where("menus", m -> n(m, "status") == 1)));
        srv.post("api/home/village", r -> {
            JsonObject v = st.t("villages").stream().filter(x -> n(x, "isRecom") == 1).findFirst()
                    .orElse(st.t("villages").isEmpty() ? null : st.t("villages").get(0));
            if (v == null) throw fail("暂无推荐村庄");
            return village(st, v);
        });
        srv.get("api/special/page", r -> BackendServer.page(r, list(st.t("specials"))));
        srv.post("api/special/detail", r -> ShopApi.goods(st.get("specials", r.id(), "特产"), null, null, true));
        srv.get("api/travel/page", r -> {
            String type = r.str("type");
            return BackendServer.page(r, list(st.where("tours", t -> type.isEmpty() || type.equals(s(t, "type")))));
        });
        srv.post("api/travel/detail", r -> ShopApi.goods(st.get("tours", r.id(), "民宿/旅游"), null, null, true));
        srv.get("api/market/page", r -> {
            Integer cat = r.iOpt("catId");
            return BackendServer.page(r, list(st.where("market", g -> cat == null || cat <= 0 || n(g, "catId") == cat)));
        });
        srv.post("api/market/id", r -> ShopApi.goods(st.get("market", r.id(), "商品"), null, null, true));
        srv.get("api/market/counts", r -> obj("counts", String.valueOf(list(st.t("market")).size())));

        // ---- notices: readStatus 0 unread / 1 read, per user; reading the detail marks it read ----
        srv.get("notice/page", r -> {
            JsonObject u = r.userOpt();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : st.t("notices")) {
                JsonObject o = x.deepCopy();
                JsonArray readBy = (JsonArray) o.remove("readBy");
                o.addProperty("readStatus", u != null && readBy != null && readBy.contains(u.get("id")) ? 1 : 0);
                l.add(o);
            }
            l.sort(Comparator.comparingInt((JsonObject o) -> n(o, "isTop")).thenComparing(o -> s(o, "publishDate")).reversed());
            return BackendServer.page(r, l);
        });
        srv.post("notice/id", r -> {
            JsonObject u = r.userOpt(), x = st.get("notices", r.id(), "公告");
            if (u != null) {
                if (!x.has("readBy")) x.add("readBy", new JsonArray());
                JsonArray readBy = x.getAsJsonArray("readBy");
                if (!readBy.contains(u.get("id"))) readBy.add(new JsonPrimitive(n(u, "id")));
            }
            JsonObject o = x.deepCopy();
            o.remove("readBy");
            return o;
        });

        // ---- villages; content type 1 news, 2 village affairs, 3 industry, 4 scenery ----
        srv.get("api/village/list", r -> {
            JsonArray l = new JsonArray();
            int persons = 0;
            for (JsonObject v : st.t("villages")) {
                JsonObject o = village(st, v);
                persons += n(o, "inPersonCounts");
                l.add(o);
            }
            return obj("villageCounts", l.size(), "personCounts", persons, "villageList", l);
        });
        srv.get("api/village/page", r -> BackendServer.page(r, contents(st, -1, "", "")));
        srv.post("api/village/id", r -> village(st, st.get("villages", r.i("villageId", -1), "村庄")));
        srv.get("api/village/detail/content/page", r ->
                BackendServer.page(r, contents(st, r.i("villageId", -2), r.str("type"), r.str("title"))));
        srv.post("api/village/detail", r -> content(st, st.get("contents", r.id(), "内容")));
        srv.get("village/mine/info", r -> village(st, myVillage(st, r.user())));
        srv.get("village/mine/content/page", r ->
                BackendServer.page(r, contents(st, n(myVillage(st, r.user()), "id"), "", "")));
        srv.get("village/mine/list", r -> {
            r.user();
            String name = r.str("villageName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : st.where("villages", v -> s(v, "villageName").contains(name))) {
                l.add(obj("id", n(v, "id"), "villageName", s(v, "villageName"),
                        "desc", s(v, "villageProvince") + s(v, "villageCity") + s(v, "villageArea")));
            }
            return l;
        });
        srv.post("village/mine/join", r -> {
            JsonObject u = r.user(), v = st.get("villages", r.id(), "村庄");
            if (n(u, "isVillageIn") == 1) throw fail("您已加入村庄，请先解绑");
            u.addProperty("isVillageIn", 1);
            u.addProperty("villageId", n(v, "id"));
            u.addProperty("villageName", s(v, "villageName"));
            return null;
        });
        srv.post("village/mine/unbind", r -> {
            JsonObject u = r.user(), v = myVillage(st, u);
            if (r.i("id", n(v, "id")) != n(v, "id")) throw fail("您未加入该村庄");
            u.addProperty("isVillageIn", 0);
            u.addProperty("villageId", 0);
            u.addProperty("villageName", "");
            return null;
        });

        // ---- upload: the file is kept in memory and served back at stub/files/<name> ----
        srv.post("api/upload/img", r -> {
            if (r.fileBytes == null) throw fail("请选择要上传的文件");
            String orig = r.fileName.replaceAll(".*[/\\\\]", "");
            String name = UUID.randomUUID().toString().substring(0, 8) + "-" + orig.replaceAll("[^A-Za-z0-9._-]", "_");
            st.files.put(name, r.fileBytes);
            return obj("url", st.base + "stub/files/" + name, "name", orig, "size", String.valueOf(r.fileBytes.length));
        });

        // ---- app update: forcedUpdate 0 none, 1 forced, 2 optional, from the SHORTVERSION header ----
        BackendServer.Handler check = r -> {
            int current;
            try { current = Integer.parseInt(String.valueOf(r.headers.getFirst("SHORTVERSION")).trim()); } catch (NumberFormatException e) { current = 0; }
            JsonObject u = st.update;
            int latest = n(u, "shortVersion");
            int forced = current >= latest ? 0 : u.has("force") && u.get("force").getAsBoolean() ? 1 : 2;
            return obj("forcedUpdate", forced, "shortVersion", latest, "versionName", s(u, "versionName"),
                    "versionDesc", s(u, "versionDesc"), "downloadUrl", s(u, "downloadUrl"));
        };
        srv.get("version/check", check);
        srv.post("version/check", check);
        // stand-in only: back to the seed, so that each test starts from the same data
        srv.post("stub/reset", r -> {
            st.reseed();
            return null;
        });
        // stand-in only: publishes a new version, as the backend's operators would
        srv.post("stub/update", r -> {
            st.update.addProperty("shortVersion", r.i("shortVersion", n(st.update, "shortVersion")));
            st.update.addProperty("force", "1".equals(r.str("force")));
            return null;
        });
    }

    private static List<JsonObject> sorted(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        l.stream().sorted(Comparator.comparingInt(o -> n(o, "sortNum"))).forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    /** Goods for a list bean, newest first, imgList as one string. */
    private static List<JsonObject> list(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Store.newest(l)) if (n(g, "isDel") != 1) out.add(ShopApi.goods(g, null, null, false));
        return out;
    }

    /** A village as VillageDetailBean / HomeVillageBean read it; inPersonCounts = seeded count + members. */
    private static JsonObject village(Store st, JsonObject v) {
        JsonObject o = v.deepCopy();
        int members = st.where("users", u -> n(u, "isVillageIn") == 1 && n(u, "villageId") == n(v, "id")).size();
        o.addProperty("inPersonCounts", n(v, "inPersonCounts") + members);
        return o;
    }

    private static JsonObject myVillage(Store st, JsonObject u) {
        JsonObject v = st.find("villages", n(u, "villageId"));
        if (n(u, "isVillageIn") != 1 || v == null) throw fail("您还未加入村庄");
        return v;
    }

    /** Village content, newest first; villageId -1 = every village, type/title "" = any. */
    private static List<JsonObject> contents(Store st, int villageId, String type, String title) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.newest(st.t("contents"))) {
            if ((villageId != -1 && n(c, "villageId") != villageId) || (!type.isEmpty() && !type.equals(s(c, "type")))
                    || !s(c, "title").contains(title)) continue;
            out.add(content(st, c));
        }
        return out;
    }

    private static JsonObject content(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("villageName", s(st.find("villages", n(c, "villageId")), "villageName"));
        return o;
    }
}
