/*
 * Registers the user group's seventeen routes in the supplied map, sixteen ACTIVITY routes and one
 * FRAGMENT, MyFragment under /user/my. Entries fall into clusters by path prefix, capital,
 * machinery and my, each keyed by the same string stored as its RouteMeta path. Only the two
 * detail routes under /user/my declare parameter types, both detailId with code 3.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.user.capitalaudit.CapitalAuditActivity;
import com.peltelor.app.user.capitalaudit.add.CapitalAddActivity;
import com.peltelor.app.user.capitalaudit.apply.CapitalApplyActivity;
import com.peltelor.app.user.capitalaudit.detail.CapitalDetailActivity;
import com.peltelor.app.user.employment.EmploymentOrderActivity;
import com.peltelor.app.user.employment.detail.EmploymentDetailActivity;
import com.peltelor.app.user.identification.IdentificationActivity;
import com.peltelor.app.user.labor.LaborSignupActivity;
import com.peltelor.app.user.labor.detail.LaborSignupDetailActivity;
import com.peltelor.app.user.login.LoginActivity;
import com.peltelor.app.user.machineryaudit.MachineryAuditActivity;
import com.peltelor.app.user.machineryaudit.apply.MachineryApplyActivity;
import com.peltelor.app.user.machineryaudit.my.MachineDeviceActivity;
import com.peltelor.app.user.my.MyFragment;
import com.peltelor.app.user.my.PrivacyPolicyActivity;
import com.peltelor.app.user.name.FillInNameActivity;
import com.peltelor.app.user.settings.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The four capital entries point at activities from the capitalaudit package; the capital
    // group holds different paths, /capital/main/list and /capital/order/list, so the two groups
    // share no keys.
    atlas.put("/user/capital/add", RouteMeta.build(RouteType.ACTIVITY, CapitalAddActivity.class, "/user/capital/add", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/capital/apply", RouteMeta.build(RouteType.ACTIVITY, CapitalApplyActivity.class, "/user/capital/apply", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/capital/audit", RouteMeta.build(RouteType.ACTIVITY, CapitalAuditActivity.class, "/user/capital/audit", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/capital/detail", RouteMeta.build(RouteType.ACTIVITY, CapitalDetailActivity.class, "/user/capital/detail", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/fillin", RouteMeta.build(RouteType.ACTIVITY, FillInNameActivity.class, "/user/fillin", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/identification", RouteMeta.build(RouteType.ACTIVITY, IdentificationActivity.class, "/user/identification", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/machinery/apply", RouteMeta.build(RouteType.ACTIVITY, MachineryApplyActivity.class, "/user/machinery/apply", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/machinery/audit", RouteMeta.build(RouteType.ACTIVITY, MachineryAuditActivity.class, "/user/machinery/audit", "user", null, -1, Integer.MIN_VALUE));
    // /user/my is the lone FRAGMENT here; /user/my/employment/order and the other /user/my/...
    // keys are separate map entries, not nested under it.
    atlas.put("/user/my", RouteMeta.build(RouteType.FRAGMENT, MyFragment.class, "/user/my", "user", null, -1, Integer.MIN_VALUE));
    // detailId is declared with code 3, matching the personal_service labor detail route and
    // differing from the code 8 used by the showvillage detail route.
    atlas.put("/user/my/employment/detail", RouteMeta.build(RouteType.ACTIVITY, EmploymentDetailActivity.class, "/user/my/employment/detail", "user", new HashMap<String, Integer>(){{put("detailId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/my/employment/order", RouteMeta.build(RouteType.ACTIVITY, EmploymentOrderActivity.class, "/user/my/employment/order", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/my/labor/signup", RouteMeta.build(RouteType.ACTIVITY, LaborSignupActivity.class, "/user/my/labor/signup", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/my/labor/signup/detail", RouteMeta.build(RouteType.ACTIVITY, LaborSignupDetailActivity.class, "/user/my/labor/signup/detail", "user", new HashMap<String, Integer>(){{put("detailId", 3); }}, -1, Integer.MIN_VALUE));
    // /user/my/machinery goes to MachineDeviceActivity from the machineryaudit.my package, while
    // the two /user/machinery keys above go to the apply and audit activities.
    atlas.put("/user/my/machinery", RouteMeta.build(RouteType.ACTIVITY, MachineDeviceActivity.class, "/user/my/machinery", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/privacy/policy", RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyActivity.class, "/user/privacy/policy", "user", null, -1, Integer.MIN_VALUE));
    // Every entry here shares the group string user, priority -1 and extra Integer.MIN_VALUE, so
    // only type, class, path and parameters tell them apart.
    atlas.put("/user/settings", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/user/settings", "user", null, -1, Integer.MIN_VALUE));
  }
}
