/*
 * Registers five personal_service routes, four ACTIVITY screens and one FRAGMENT list, with only
 * the labor detail route declaring a parameter type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.personal.show.LaborHallActivity;
import com.peltelor.app.personal.show.detail.LaborDetailActivity;
import com.peltelor.app.personal.show.list.LaborHallListFragment;
import com.peltelor.app.personal.show.publish.LaborPublishActivity;
import com.peltelor.app.personal.show.search.LaborSearchActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$personal_service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace HashMap is an anonymous subclass whose initializer puts detailId with type
    // code 3; a new map is built on each loadInto call, and the same name and code appear on two
    // detail routes of the user group.
    atlas.put("/personal_service/labor_detail", RouteMeta.build(RouteType.ACTIVITY, LaborDetailActivity.class, "/personal_service/labor_detail", "personal_service", new HashMap<String, Integer>(){{put("detailId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/personal_service/labor_hall", RouteMeta.build(RouteType.ACTIVITY, LaborHallActivity.class, "/personal_service/labor_hall", "personal_service", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal_service/labor_publish", RouteMeta.build(RouteType.ACTIVITY, LaborPublishActivity.class, "/personal_service/labor_publish", "personal_service", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal_service/labor_search", RouteMeta.build(RouteType.ACTIVITY, LaborSearchActivity.class, "/personal_service/labor_search", "personal_service", null, -1, Integer.MIN_VALUE));
    // LaborHallListFragment is a FRAGMENT route, so its entry describes a fragment class, unlike
    // the four activity entries above it.
    atlas.put("/personal_service/list", RouteMeta.build(RouteType.FRAGMENT, LaborHallListFragment.class, "/personal_service/list", "personal_service", null, -1, Integer.MIN_VALUE));
  }
}
