// Stand-in for the app's backend server (which can't be had here), used by the tests and the start
// command: machinery demands (publish, hall, accept, finish, cancel) and labour posts (publish, hall,
// sign-up, the publisher's workers, kick, cancel, finish).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.Store.n;
import static backend.Store.obj;
import static backend.Store.s;

final class WorkApi {
    private WorkApi() {}

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ---- machinery demands. machineStatus: 0 open, 1 taken, 2 cancelled by the publisher
        // (farm/machine/mine/cancel), 3 cancelled on the order side (farm/machine/order/cancel), 4 finished.
        srv.post("machinery/publish/captcha", r -> {
            String phone = r.need("telephone", "请输入联系方式");
            st.checkCode(phone, 4, r.s("captcha"));
            st.verified.add(phone + "#4");
            return null;
        });
        srv.post("machinery/publish/need", r -> {
            JsonObject u = r.user(), b = r.body();
            String[][] required = {{"principalName", "请输入需求人姓名"}, {"principalPhone", "请输入联系方式"},
                    {"startDate", "请选择开始时间"}, {"endDate", "请选择结束时间"}, {"goodsCity", "请选择需求城市"},
                    {"goodsAddress", "请输入详细地址"}, {"goodsDetail", "请输入作业内容"}};
            for (String[] k : required) if (s(b, k[0]).trim().isEmpty()) throw fail(k[1]);
            if (s(b, "endDate").compareTo(s(b, "startDate")) < 0) throw fail("结束时间不能早于开始时间");
            JsonArray devices = b.has("deviceList") && b.get("deviceList").isJsonArray() ? b.getAsJsonArray("deviceList") : new JsonArray();
            if (devices.size() == 0) throw fail("请添加所需机型");
            String phone = s(b, "principalPhone").trim();
            if (!st.verified.remove(phone + "#4")) throw fail("请先完成短信验证");
            JsonObject d = Store.copy(b, obj("appUserId", n(u, "id"), "goodsName", "农机需求", "machineStatus", 0,
                    "workStatus", 0, "type", 2, "sourceType", 1, "isUp", 1, "isDel", 0),
                    "principalName", "principalPhone", "startDate", "endDate", "goodsProvince", "goodsCity", "goodsArea",
                    "goodsAddress", "goodsDetail");
            st.insert("demands", d);
            int id = n(d, "id");
            JsonArray need = new JsonArray();
            for (JsonElement e : devices) {
                JsonObject m = e.getAsJsonObject();
                if (st.find("categories", n(m, "catId")) == null || n(m, "machineCounts") <= 0) throw fail("机型信息不完整");
                need.add(obj("id", id * 100 + need.size() + 1, "goodsId", id, "catId", n(m, "catId"),
                        "catName", st.catName(n(m, "catId")), "machineName", s(m, "machineName"),
                        "machineSpec", s(m, "machineSpec"), "machineCounts", n(m, "machineCounts"), "createTime", s(d, "createTime")));
            }
            d.add("needMachineList", need);
            d.add("catId", need.get(0).getAsJsonObject().get("catId"));
            d.add("catName", need.get(0).getAsJsonObject().get("catName"));
            d.addProperty("needNumber", "XQ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id));
            return null;
        });
        // the hall: open demands, catId -1 = all, sortType 1 start date ascending / 2 descending
        srv.get("machinery/mine", r -> {
            int cat = r.i("catId", -1);
            List<JsonObject> l = st.where("demands", d -> n(d, "machineStatus") == 0 && n(d, "isDel") != 1
                    && (cat == -1 || hasCat(d, cat)));
            Comparator<JsonObject> c = Comparator.comparing((JsonObject d) -> s(d, "startDate")).thenComparingInt(d -> n(d, "id"));
            l.sort(r.i("sortType", 1) == 2 ? c.reversed() : c);
            List<JsonObject> out = new ArrayList<>();
            l.forEach(d -> out.add(d.deepCopy()));
            return BackendServer.page(r, out);
        });
        srv.post("machinery/detail", r -> st.get("demands", r.id(), "需求").deepCopy());
        BackendServer.Handler mineDetail = r -> {
            r.user();
            return st.get("demands", r.id(), "需求").deepCopy();
        };
        srv.post("farm/machine/mine/detail", mineDetail);
        srv.post("farm/machine/order/detail", mineDetail);
        srv.post("machinery/accept", r -> {
            JsonObject u = r.user(), d = st.get("demands", r.id(), "需求");
            if (n(u, "isMachineOwner") != 1) throw fail("您不是机主，暂时不能接单");
            if (n(d, "machineStatus") != 0) throw fail("该需求已被接单或已取消");
            if (n(d, "appUserId") == n(u, "id")) throw fail("不能接自己发布的需求");
            d.addProperty("machineStatus", 1);
            d.addProperty("machineAcceptUserId", n(u, "id"));
            d.addProperty("machineAcceptTime", Store.now());
            d.addProperty("machineOrderName", s(u, "farmMachineName").isEmpty() ? s(u, "realname") : s(u, "farmMachineName"));
            d.addProperty("machineOrderPhone", s(u, "farmMachineTel").isEmpty() ? s(u, "username") : s(u, "farmMachineTel"));
            return null;
        });
        srv.get("farm/machine/mine/page", r -> {
            int uid = n(r.user(), "id");
            return BackendServer.page(r, Store.newest(st.where("demands", d -> n(d, "appUserId") == uid)));
        });
        srv.get("farm/machine/order/page", r -> {
            int uid = n(r.user(), "id");
            return BackendServer.page(r, Store.newest(st.where("demands", d -> n(d, "machineAcceptUserId") == uid)));
        });
        srv.get("farm/machine/mine/cancel/choose", r -> ShopApi.reasons(st, "machine"));
        srv.get("farm/machine/cancel/choose", r -> ShopApi.reasons(st, "machineOrder"));
        srv.post("farm/machine/mine/cancel", r -> cancelDemand(st, r, 2));
        srv.post("farm/machine/order/cancel", r -> cancelDemand(st, r, 3));
        srv.post("farm/machine/mine/finish", r -> {
            JsonObject d = party(st, r);
            if (n(d, "machineStatus") != 1) throw fail("订单未在进行中");
            d.addProperty("machineStatus", 4);
            d.addProperty("updateTime", Store.now());
            return null;
        });

        // ---- labour posts. workStatus: 0 recruiting, 1 cancelled, 2 finished.
        // sign-ups: signStatus 0 signed up, 1 cancelled by the worker, 2 hired (post finished),
        // 3 failed (kicked), 4 cancelled (post cancelled).
        srv.get("work/page", r -> {
            Integer cat = r.iOpt("catId");
            String name = r.str("goodsName"), prov = r.str("goodsProvince"), city = r.str("goodsCity"), area = r.str("goodsArea");
            JsonObject u = r.userOpt();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : Store.newest(st.t("works"))) {
                if (n(w, "workStatus") != 0 || n(w, "isDel") == 1 || (cat != null && cat > 0 && n(w, "catId") != cat)) continue;
                if (!s(w, "goodsName").contains(name) || !s(w, "goodsProvince").contains(prov)
                        || !s(w, "goodsCity").contains(city) || !s(w, "goodsArea").contains(area)) continue;
                l.add(work(st, w, u));
            }
            return BackendServer.page(r, l);
        });
        srv.post("work/detail", r -> work(st, st.get("works", r.id(), "岗位"), r.userOpt()));
        srv.post("work/publish/captcha", r -> {
            String phone = r.need("telephone", "请输入联系方式");
            st.checkCode(phone, 3, r.s("captcha"));
            st.verified.add(phone + "#3");
            return null;
        });
        srv.post("work/publish", r -> {
            JsonObject u = r.user();
            if (n(u, "isRealCheck") != 1) throw fail("请完成实名认证");
            String phone = r.need("principalPhone", "请输入联系方式");
            JsonObject cat = st.find("categories", r.i("catId", -1));
            if (cat == null || n(cat, "type") != 3) throw fail("请选择岗位分类");
            String name = r.need("goodsName", "请输入岗位名称"), money = r.need("workMoney", "请输入薪酬");
            r.need("goodsCity", "请选择需求城市");
            r.need("goodsAddress", "请输入详细地址");
            r.need("goodsDetail", "请输入岗位说明");
            if (!st.verified.remove(phone + "#3")) throw fail("请先完成短信验证");
            st.insert("works", obj("appUserId", n(u, "id"), "catId", n(cat, "id"), "catName", s(cat, "catName"),
                    "goodsName", name, "workMoney", money, "principalPhone", phone,
                    "principalName", s(u, "realCheckName").isEmpty() ? s(u, "realname") : s(u, "realCheckName"),
                    "goodsProvince", r.str("goodsProvince"), "goodsCity", r.str("goodsCity"), "goodsArea", r.str("goodsArea"),
                    "goodsAddress", r.str("goodsAddress"), "goodsDetail", r.str("goodsDetail"),
                    "workStatus", 0, "type", 3, "sourceType", 1, "isUp", 1, "isDel", 0, "updateTime", Store.now()));
            return null;
        });
        srv.post("work/sign", r -> {
            JsonObject u = r.user(), w = st.get("works", r.id(), "岗位");
            if (n(w, "workStatus") != 0) throw fail("该岗位已停止招工");
            if (n(w, "appUserId") == n(u, "id")) throw fail("不能报名自己发布的岗位");
            if (active(st, w, u) != null) throw fail("您已报名该岗位");
            String phone = r.need("phone", "请输入手机号");
            st.checkCode(phone, 2, r.s("captcha"));
            st.insert("signs", obj("userId", n(u, "id"), "workId", n(w, "id"), "goodsId", n(w, "id"), "telephone", phone,
                    "realname", s(u, "realname"), "realCheckName", s(u, "realCheckName"), "signStatus", 0));
            return null;
        });
        // the worker's sign-ups
        srv.get("farm/work/sign/page", r -> {
            int uid = n(r.user(), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : Store.newest(st.where("signs", x -> n(x, "userId") == uid))) l.add(signup(st, x));
            return BackendServer.page(r, l);
        });
        srv.post("farm/work/sign/detail", r -> {
            JsonObject u = r.user(), x = st.get("signs", r.id(), "报名");
            if (n(x, "userId") != n(u, "id")) throw fail("报名不存在");
            return signup(st, x);
        });
        // id is the sign-up's id (my sign-ups) or, failing that, the post's id (the post detail)
        srv.post("farm/work/sign/cancel", r -> {
            JsonObject u = r.user(), x = st.find("signs", r.id());
            if (x == null || n(x, "userId") != n(u, "id")) {
                JsonObject w = st.find("works", r.id());
                x = w == null ? null : active(st, w, u);
            }
            if (x == null) throw fail("报名不存在");
            if (n(x, "signStatus") != 0) throw fail("当前状态不能取消报名");
            x.addProperty("signStatus", 1);
            return null;
        });
        // the publisher's posts and workers
        srv.get("farm/work/mine/page", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : Store.newest(st.where("works", w -> n(w, "appUserId") == n(u, "id")))) l.add(work(st, w, u));
            return BackendServer.page(r, l);
        });
        srv.get("farm/work/mine/sign/list", r -> {
            JsonObject w = mine(st, r, r.id());
            return Store.newest(st.where("signs", x -> n(x, "workId") == n(w, "id") && n(x, "signStatus") == 0));
        });
        srv.post("farm/work/mine/kick", r -> {
            JsonObject x = st.get("signs", r.id(), "报名");
            mine(st, r, n(x, "workId"));
            if (n(x, "signStatus") != 0) throw fail("该报名已失效");
            x.addProperty("signStatus", 3);
            return null;
        });
        srv.post("farm/work/mine/cancel", r -> endWork(st, mine(st, r, r.id()), 1, 4));
        srv.post("farm/work/mine/finish", r -> endWork(st, mine(st, r, r.id()), 2, 2));
    }

    private static boolean hasCat(JsonObject d, int cat) {
        if (!d.has("needMachineList")) return false;
        for (JsonElement e : d.getAsJsonArray("needMachineList")) if (n(e.getAsJsonObject(), "catId") == cat) return true;
        return false;
    }

    private static JsonObject party(Store st, BackendServer.Req r) {
        JsonObject u = r.user(), d = st.get("demands", r.id(), "需求");
        if (n(d, "appUserId") != n(u, "id") && n(d, "machineAcceptUserId") != n(u, "id")) throw fail("无权操作该需求");
        return d;
    }

    private static Object cancelDemand(Store st, BackendServer.Req r, int status) {
        JsonObject d = party(st, r);
        if (n(d, "machineStatus") > 1) throw fail("当前状态不能取消");
        d.addProperty("machineStatus", status);
        d.addProperty("machineStatusReason", r.str("reason"));
        d.addProperty("updateTime", Store.now());
        return null;
    }

    /** A labour post as LaborHallBean / LaborDetailBean / EmploymentOrderBean read it. */
    private static JsonObject work(Store st, JsonObject w, JsonObject u) {
        JsonObject o = w.deepCopy();
        o.addProperty("isWorkSign", u != null && active(st, w, u) != null ? 1 : 0);
        o.add("imgList", new JsonArray());
        o.add("needMachineList", new JsonArray());
        o.addProperty("distance", 0);
        return o;
    }

    private static JsonObject active(Store st, JsonObject w, JsonObject u) {
        return st.t("signs").stream().filter(x -> n(x, "workId") == n(w, "id") && n(x, "userId") == n(u, "id")
                && n(x, "signStatus") == 0).findFirst().orElse(null);
    }

    /** A sign-up as LaborSignupBean reads it; telephone is the employer's contact, which its detail dials. */
    private static JsonObject signup(Store st, JsonObject x) {
        JsonObject o = x.deepCopy(), w = st.find("works", n(x, "workId"));
        Store.copy(w, o, "catName", "goodsName", "principalName", "principalPhone", "goodsProvince", "goodsCity",
                "goodsArea", "goodsAddress", "goodsDetail", "workMoney");
        o.addProperty("publishCreateTime", s(w, "createTime"));
        o.addProperty("telephone", s(w, "principalPhone"));
        return o;
    }

    private static JsonObject mine(Store st, BackendServer.Req r, int workId) {
        JsonObject u = r.user(), w = st.get("works", workId, "岗位");
        if (n(w, "appUserId") != n(u, "id")) throw fail("岗位不存在");
        return w;
    }

    private static Object endWork(Store st, JsonObject w, int workStatus, int signStatus) {
        if (n(w, "workStatus") != 0) throw fail("该岗位已结束");
        w.addProperty("workStatus", workStatus);
        w.addProperty("updateTime", Store.now());
        st.where("signs", x -> n(x, "workId") == n(w, "id") && n(x, "signStatus") == 0)
                .forEach(x -> x.addProperty("signStatus", signStatus));
        return null;
    }
}
