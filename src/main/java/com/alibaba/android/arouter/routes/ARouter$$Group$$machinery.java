/*
 * Registers /machinery/list as an ACTIVITY route in group machinery; its destination
 * MachineryListActivity comes from the demand.list package, not a machinery one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.demand.list.MachineryListActivity;

import java.util.Map;

public class ARouter$$Group$$machinery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/machinery/list", RouteMeta.build(RouteType.ACTIVITY, MachineryListActivity.class, "/machinery/list", "machinery", null, -1, Integer.MIN_VALUE));
  }
}
