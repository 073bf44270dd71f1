/*
 * Adds the demand group's two ACTIVITY routes to the supplied map; put replaces any entry already
 * held under the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.demand.add.AddDemandActivity;
import com.peltelor.app.demand.detail.DemandDetailActivity;

import java.util.Map;

public class ARouter$$Group$$demand implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike the detail routes in the user, personal_service and showvillage groups, this one
    // declares no parameter types.
    atlas.put("/demand/detail", RouteMeta.build(RouteType.ACTIVITY, DemandDetailActivity.class, "/demand/detail", "demand", null, -1, Integer.MIN_VALUE));
    atlas.put("/demand/publish", RouteMeta.build(RouteType.ACTIVITY, AddDemandActivity.class, "/demand/publish", "demand", null, -1, Integer.MIN_VALUE));
  }
}
