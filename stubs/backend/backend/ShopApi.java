// Stand-in for the app's backend server (which can't be had here), used by the tests and the start
// command: agricultural supplies with distances, the cart, orders (buyer's and merchant's side) and
// the merchant's goods.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.Store.n;
import static backend.Store.obj;
import static backend.Store.s;

final class ShopApi {
    private ShopApi() {}

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ---- buyer: supplies ----
        srv.get("api/agricultural/page", r -> {
            String cat = r.str("catId"), name = r.str("name");
            Double lat = r.dOpt("lat"), lon = r.dOpt("lon");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : Store.newest(st.t("supplies"))) {
                if (n(g, "isDel") == 1 || n(g, "isUp") != 1) continue;
                if (!cat.isEmpty() && !cat.equals("-1") && !cat.equals(s(g, "catId"))) continue;
                if (!name.isEmpty() && !s(g, "goodsName").contains(name)) continue;
                l.add(goods(g, lat, lon, false));
            }
            if (lat != null && lon != null) l.sort(Comparator.comparingDouble(o -> Store.d(o, "distance")));
            return BackendServer.page(r, l);
        });
        srv.post("api/agricultural/detail", r -> goods(st.get("supplies", r.id(), "商品"), r.dOpt("lat"), r.dOpt("lon"), true));

        // ---- cart ----
        srv.post("buy/car/add", r -> {
            JsonObject u = r.user(), g = st.get("supplies", r.id(), "商品");
            if (n(g, "isUp") != 1) throw fail("商品已下架");
            JsonObject c = st.t("carts").stream()
                    .filter(x -> n(x, "userId") == n(u, "id") && n(x, "goodsId") == n(g, "id")).findFirst().orElse(null);
            if (c != null) c.addProperty("goodsCounts", n(c, "goodsCounts") + 1);
            else st.insert("carts", obj("userId", n(u, "id"), "goodsId", n(g, "id"), "goodsCounts", 1));
            return null;
        });
        srv.get("buy/car/list", r -> {
            int uid = n(r.user(), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : Store.newest(st.where("carts", x -> n(x, "userId") == uid))) {
                JsonObject g = st.find("supplies", n(c, "goodsId"));
                if (g == null) continue;
                l.add(Store.copy(g, c, "goodsName", "goodsPrice", "goodsImg", "isUp", "isDel", "type"));
                c.addProperty("originalGoodsId", s(g, "originalId"));
                c.addProperty("businessName", s(g, "farmBusinessName"));
            }
            return l;
        });
        srv.post("buy/car/update", r -> {
            JsonObject c = cart(st, r);
            int counts = r.i("goodsCounts", 0);
            if (counts < 1) throw fail("数量不能小于1");
            c.addProperty("goodsCounts", counts);
            return null;
        });
        srv.post("buy/car/delete", r -> {
            for (String id : r.need("id", "缺少参数id").split(",")) {
                r.f.put("id", id.trim());
                st.t("carts").remove(cart(st, r));
            }
            return null;
        });

        // ---- orders: one per goods line ----
        srv.post("buy/create/order", r -> {
            JsonObject u = r.user(), b = r.body();
            JsonObject a = st.find("addresses", n(b, "addressId"));
            if (a == null || n(a, "userId") != n(u, "id")) throw fail("请选择收货地址");
            JsonArray lines = b.has("goodsList") && b.get("goodsList").isJsonArray() ? b.getAsJsonArray("goodsList") : new JsonArray();
            if (lines.size() == 0) throw fail("未选择任何商品");
            List<JsonObject[]> todo = new ArrayList<>();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject(), g = st.get("supplies", n(line, "goodsId"), "商品");
                if (n(g, "isUp") != 1) throw fail(s(g, "goodsName") + " 已下架");
                if (n(line, "goodsCounts") < 1) throw fail("商品数量不正确");
                todo.add(new JsonObject[]{line, g});
            }
            List<String> numbers = new ArrayList<>();
            for (JsonObject[] lg : todo) {
                JsonObject line = lg[0], g = lg[1];
                JsonObject seller = st.find("users", n(g, "appUserId"));
                int counts = n(line, "goodsCounts");
                JsonObject o = st.insert("orders", obj("buyUserId", n(u, "id"), "saleUserId", n(g, "appUserId"),
                        "goodsId", n(g, "id"), "originalGoodsId", n(g, "originalId"), "goodsName", s(g, "goodsName"),
                        "goodsImg", s(g, "goodsImg"), "catName", s(g, "catName"), "goodsPrice", s(g, "goodsPrice"),
                        "goodsCounts", counts, "orderPrice", Store.price(new BigDecimal(s(g, "goodsPrice")).multiply(BigDecimal.valueOf(counts)).toPlainString()),
                        "businessName", s(g, "farmBusinessName"),
                        "businessTel", seller != null && !s(seller, "farmBusinessTel").isEmpty() ? s(seller, "farmBusinessTel") : s(g, "principalPhone"),
                        "orderStatus", 0, "cancelReason", "", "type", 1));
                Store.copy(a, o, "receiveName", "receivePhone", "receiveProvince", "receiveCity", "receiveArea", "receiveAddress");
                o.addProperty("addressId", n(a, "id"));
                o.addProperty("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", n(o, "id")));
                numbers.add(s(o, "orderNumber"));
                JsonObject c = st.find("carts", n(line, "carId"));
                if (c != null && n(c, "userId") == n(u, "id")) st.t("carts").remove(c);
            }
            return String.join(",", numbers);
        });
        // buyer's side (orderStatus "0" ordered, "1" cancelled)
        srv.get("buy/order/page", r -> orders(st, r, "buyUserId"));
        srv.post("buy/order/detail", r -> order(st, r, "buyUserId").deepCopy());
        srv.post("buy/order/cancel", r -> cancel(order(st, r, "buyUserId"), r));
        srv.get("buy/cancel/choose", r -> reasons(st, "buy"));
        // merchant's side of the same orders
        srv.get("farm/business/order/page", r -> orders(st, r, "saleUserId"));
        srv.post("farm/business/order/detail", r -> order(st, r, "saleUserId").deepCopy());
        srv.post("farm/business/order/cancel", r -> cancel(order(st, r, "saleUserId"), r));
        srv.get("farm/business/cancel/choose", r -> reasons(st, "business"));

        // ---- merchant's goods ----
        srv.post("farm/business/goods/page", r -> {
            int uid = n(r.user(), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : Store.newest(st.where("supplies", g -> n(g, "appUserId") == uid && n(g, "isDel") != 1))) {
                l.add(goods(g, null, null, false));
            }
            return BackendServer.page(r, l);
        });
        srv.post("farm/business/update/price", r -> {
            JsonObject g = own(st, r);
            g.addProperty("goodsPrice", Store.price(r.need("goodsPrice", "请输入价格")));
            g.addProperty("updateTime", Store.now());
            return null;
        });
        srv.post("farm/business/delete", r -> {
            own(st, r).addProperty("isDel", 1);
            return null;
        });
        srv.get("farm/business/choose/list", r -> {
            int cat = r.i("catId", -1);
            return Store.newest(st.where("catalogue", c -> n(c, "catId") == cat));
        });
        srv.post("farm/business/add", r -> {
            JsonObject u = r.user();
            if (n(u, "isFarmBusiness") != 1) throw fail("您还不是农资商户");
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) throw fail("发布商品不能为空");
            List<JsonObject> add = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject(), c = st.find("catalogue", n(line, "goodsId"));
                if (c == null) throw fail("商品不存在");
                JsonObject g = Store.copy(c, new JsonObject(), "catId", "catName", "goodsName", "goodsImg", "imgs", "goodsDetail");
                g.addProperty("goodsPrice", Store.price(s(line, "goodsPrice")));
                add.add(g);
                g.addProperty("originalId", n(c, "id"));
            }
            for (JsonObject g : add) {
                Store.copy(u, g, "farmBusinessName", "farmBusinessAvatar", "lat", "lon");
                st.insert("supplies", g);
                g.add("appUserId", u.get("id"));
                g.addProperty("principalName", s(u, "farmBusinessPrincipal"));
                g.addProperty("principalPhone", s(u, "farmBusinessTel"));
                g.addProperty("goodsProvince", s(u, "farmBusinessProvince"));
                g.addProperty("goodsCity", s(u, "farmBusinessCity"));
                g.addProperty("goodsArea", s(u, "farmBusinessArea"));
                g.addProperty("goodsAddress", s(u, "farmBusinessAddress"));
                g.addProperty("isUp", 1);
                g.addProperty("isDel", 0);
                g.addProperty("type", 1);
                g.addProperty("sourceType", 1);
            }
            return null;
        });
    }

    /** A goods record as the app reads it: imgList as [{id,goodsId,imgUrl}] (detail beans) or one
     * comma-joined string (list beans), distance in metres from lat/lon when both are given. */
    static JsonObject goods(JsonObject g, Double lat, Double lon, boolean imgObjects) {
        JsonObject o = g.deepCopy();
        JsonArray imgs = o.has("imgs") ? o.remove("imgs").getAsJsonArray() : new JsonArray();
        if (imgObjects) {
            JsonArray l = new JsonArray();
            for (int i = 0; i < imgs.size(); i++) {
                l.add(obj("id", n(g, "id") * 100 + i + 1, "goodsId", n(g, "id"), "imgUrl", imgs.get(i).getAsString()));
            }
            o.add("imgList", l);
        } else {
            List<String> l = new ArrayList<>();
            imgs.forEach(e -> l.add(e.getAsString()));
            o.addProperty("imgList", String.join(",", l));
        }
        if (lat != null && lon != null && o.has("lat") && o.has("lon")) {
            o.addProperty("distance", Math.round(metres(lat, lon, Store.d(o, "lat"), Store.d(o, "lon"))));
        } else {
            o.addProperty("distance", 0);
        }
        return o;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static List<JsonObject> reasons(Store st, String kind) {
        List<JsonObject> l = st.where("reasons", x -> s(x, "kind").equals(kind));
        l.sort(Comparator.comparingInt(x -> n(x, "sortNum")));
        List<JsonObject> out = new ArrayList<>();
        l.forEach(x -> out.add(x.deepCopy()));
        return out;
    }

    private static JsonObject cart(Store st, BackendServer.Req r) {
        JsonObject u = r.user(), c = st.get("carts", r.id(), "购物车商品");
        if (n(c, "userId") != n(u, "id")) throw fail("购物车商品不存在");
        return c;
    }

    private static JsonObject own(Store st, BackendServer.Req r) {
        JsonObject u = r.user(), g = st.get("supplies", r.id(), "商品");
        if (n(g, "appUserId") != n(u, "id")) throw fail("商品不存在");
        return g;
    }

    private static JsonObject orders(Store st, BackendServer.Req r, String side) {
        int uid = n(r.user(), "id");
        String status = r.str("orderStatus");
        return BackendServer.page(r, Store.newest(st.where("orders",
                o -> n(o, side) == uid && (status.isEmpty() || status.equals(s(o, "orderStatus"))))));
    }

    private static JsonObject order(Store st, BackendServer.Req r, String side) {
        JsonObject u = r.user(), o = st.get("orders", r.id(), "订单");
        if (n(o, side) != n(u, "id")) throw fail("订单不存在");
        return o;
    }

    private static Object cancel(JsonObject o, BackendServer.Req r) {
        if (n(o, "orderStatus") != 0) throw fail("订单已取消");
        o.addProperty("orderStatus", 1);
        o.addProperty("cancelReason", r.str("reason"));
        o.addProperty("updateTime", Store.now());
        return null;
    }
}
