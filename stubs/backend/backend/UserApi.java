// Stand-in for the app's backend server (which can't be had here), used by the tests and the start
// command: SMS codes, login and the user, real-name check, merchant and machine-owner applications,
// my machines, delivery addresses.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.BackendServer.fail;
import static backend.Store.n;
import static backend.Store.obj;
import static backend.Store.s;

final class UserApi {
    private UserApi() {}

    static void register(BackendServer srv) {
        Store st = srv.store;

        // type 1 login, 2 labour sign-up, 3 labour publish, 4 machinery publish
        srv.post("captcha", r -> {
            String phone = r.need("telephone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            int type = r.i("type", 0);
            if (type < 1 || type > 4) throw fail("验证码类型不正确");
            st.sendCode(phone, type);
            return null;
        });
        // stand-in only: tells the last code sent, for a test or a person
        srv.get("stub/sms", r -> {
            String code = st.codes.get(r.str("telephone") + "#" + r.i("type", 1));
            if (code == null) throw fail("没有发给该号码的验证码");
            return code;
        });

        srv.post("login", r -> {
            String phone = r.need("username", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            st.checkCode(phone, 1, r.s("captcha"));
            JsonObject u = st.t("users").stream().filter(x -> s(x, "username").equals(phone)).findFirst().orElse(null);
            if (u == null) {
                u = st.insert("users", obj("username", phone, "realname", "", "isFinish", 0, "status", 0, "counts", 0,
                        "isFarmBusiness", 0, "farmBusinessVerify", 0, "isMachineOwner", 0, "farmMachineVerify", 0,
                        "isRealCheck", 0, "isVillageIn", 0, "villageId", 0));
            }
            if (n(u, "status") == 1) throw fail("账号已被禁用");
            return out(st, u, st.newToken(u));
        });
        srv.post("complete/info", r -> {
            JsonObject u = r.user();
            u.addProperty("realname", r.need("realname", "真实姓名为空"));
            u.addProperty("isFinish", 1);
            u.addProperty("updateTime", Store.now());
            return null;
        });
        // the user without its token: the app keeps the token it holds over this answer
        BackendServer.Handler info = r -> out(st, r.user(), null);
        srv.post("personal/info", info);
        srv.post("employee/getEmployeeInfoById", info);
        BackendServer.Handler logout = r -> {
            r.user();
            st.tokens.remove(r.token());
            return null;
        };
        srv.post("logout", logout);
        srv.post("user/loginOut", logout);

        srv.post("work/real/check", r -> {
            JsonObject u = r.user();
            String name = r.need("name", "请输入姓名"), card = r.need("idCard", "请输入身份证号");
            if (r.i("isSuccess", 0) != 1) throw fail("认证失败，请重新认证");
            u.addProperty("isRealCheck", 1);
            u.addProperty("realCheckName", name);
            u.addProperty("idCard", card);
            return null;
        });

        // merchant application: 2 + verify 1 = in review (the app shows 0 none, 2 in review/2 rejected, 1 merchant, 4 disabled)
        srv.post("farm/business/apply", r -> {
            JsonObject u = r.user();
            if (n(u, "isFarmBusiness") == 1) throw fail("您已是农资商户");
            if (n(u, "isFarmBusiness") == 2 && n(u, "farmBusinessVerify") != 2) throw fail("入驻申请审核中，请耐心等待");
            r.need("farmBusinessName", "请输入商户名称");
            r.need("farmBusinessPrincipal", "请输入负责人姓名");
            if (!r.str("farmBusinessTel").matches("1\\d{10}")) throw fail("请输入正确手机号");
            for (String k : new String[]{"farmBusinessAddress", "farmBusinessArea", "farmBusinessAvatar", "farmBusinessBelow",
                    "farmBusinessCity", "farmBusinessFront", "farmBusinessName", "farmBusinessPrincipal", "farmBusinessProvince",
                    "farmBusinessReason", "farmBusinessTel", "farmBusinessUrl"}) {
                u.addProperty(k, r.str(k));
            }
            for (String k : new String[]{"lat", "lon"}) if (r.dOpt(k) != null) u.addProperty(k, r.dOpt(k)); // User reads BigDecimal
            u.addProperty("isFarmBusiness", 2);
            u.addProperty("farmBusinessVerify", 1);
            u.addProperty("farmBusinessMsg", "");
            return null;
        });

        srv.post("farm/machine/apply", r -> {
            JsonObject u = r.user(), b = r.body();
            if (n(u, "isMachineOwner") == 1) throw fail("您已是农机主");
            if (n(u, "isMachineOwner") == 2 && n(u, "farmMachineVerify") != 2) throw fail("入驻申请审核中，请耐心等待");
            if (s(b, "machineOwnerName").trim().isEmpty()) throw fail("请输入姓名");
            if (!s(b, "farmMachineTel").matches("1\\d{10}")) throw fail("请输入正确手机号");
            if (!b.has("deviceList") || b.getAsJsonArray("deviceList").size() == 0) throw fail("请添加所需机型");
            for (JsonElement e : b.getAsJsonArray("deviceList")) {
                JsonObject d = e.getAsJsonObject();
                addMachine(st, u, n(d, "catId"), s(d, "machineName"), s(d, "machineSpec"), n(d, "machineCounts"));
            }
            u.addProperty("farmMachineName", s(b, "machineOwnerName").trim());
            u.addProperty("farmMachineTel", s(b, "farmMachineTel"));
            u.addProperty("isMachineOwner", 2);
            u.addProperty("farmMachineVerify", 1);
            u.addProperty("farmMachineMsg", "");
            return null;
        });

        srv.get("farm/machine/mine", r -> {
            int uid = n(r.user(), "id");
            return BackendServer.page(r, Store.newest(st.where("machines", m -> n(m, "appUserId") == uid)));
        });
        srv.post("farm/machine/machine/add", r -> {
            addMachine(st, r.user(), r.i("catId", -1), r.str("machineName"), r.str("machineSpec"), r.i("machineCounts", 0));
            return null;
        });
        srv.post("farm/machine/mine/delete", r -> {
            JsonObject u = r.user(), m = st.get("machines", r.id(), "农机");
            if (n(m, "appUserId") != n(u, "id")) throw fail("农机不存在");
            st.t("machines").remove(m);
            return null;
        });

        srv.get("address/list", r -> {
            int uid = n(r.user(), "id");
            List<JsonObject> l = Store.newest(st.where("addresses", a -> n(a, "userId") == uid));
            l.sort((a, b) -> n(b, "isDefault") - n(a, "isDefault"));
            return l;
        });
        srv.post("address/add", r -> {
            JsonObject u = r.user();
            String name = r.need("receiveName", "请输入收货人姓名");
            String phone = r.need("receivePhone", "请输入联系方式");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确手机号");
            r.need("receiveProvince", "请选择地区");
            boolean def = "1".equals(r.str("isDefault"));
            if (def) st.where("addresses", a -> n(a, "userId") == n(u, "id")).forEach(a -> a.addProperty("isDefault", "0"));
            st.insert("addresses", obj("userId", n(u, "id"), "receiveName", name, "receivePhone", phone,
                    "receiveProvince", r.str("receiveProvince"), "receiveCity", r.str("receiveCity"),
                    "receiveArea", r.str("receiveArea"), "receiveAddress", r.str("receiveAddress"),
                    "isDefault", def ? "1" : "0"));
            return null;
        });
        srv.post("address/delete", r -> {
            JsonObject u = r.user(), a = st.get("addresses", r.id(), "地址");
            if (n(a, "userId") != n(u, "id")) throw fail("地址不存在");
            st.t("addresses").remove(a);
            return null;
        });
    }

    private static void addMachine(Store st, JsonObject u, int catId, String name, String spec, int counts) {
        JsonObject cat = st.find("categories", catId);
        if (cat == null || n(cat, "type") != 2) throw fail("请选择农机分类");
        if (name.trim().isEmpty()) throw fail("请输入农机名称");
        if (spec.trim().isEmpty()) throw fail("请输入农机规格");
        if (counts <= 0) throw fail("数量不可为0");
        st.insert("machines", obj("appUserId", n(u, "id"), "catId", catId, "catName", s(cat, "catName"),
                "machineName", name.trim(), "machineSpec", spec.trim(), "machineCounts", counts, "updateTime", Store.now()));
    }

    /** The User bean: the stored user plus the token, the village name and the cart count. */
    static JsonObject out(Store st, JsonObject u, String token) {
        JsonObject o = u.deepCopy();
        o.remove("idCard");
        o.addProperty("token", token);
        JsonObject v = st.find("villages", n(u, "villageId"));
        o.addProperty("villageName", n(u, "isVillageIn") == 1 && v != null ? s(v, "villageName") : "");
        o.addProperty("counts", st.where("carts", c -> n(c, "userId") == n(u, "id")).size());
        return o;
    }
}
