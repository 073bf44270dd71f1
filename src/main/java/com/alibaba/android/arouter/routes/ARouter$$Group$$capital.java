/*
 * Fills the supplied map with the capital group's two ACTIVITY routes, each keyed by the same path
 * string it stores inside its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.capital.cat.CapitalCatMainActivity;
import com.peltelor.app.capital.order.list.MyCapitalOrderListActivity;

import java.util.Map;

public class ARouter$$Group$$capital implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // null means no declared parameter types, and -1 and Integer.MIN_VALUE fill the priority and
    // extra slots of RouteMeta.build, as in every entry of the group.
    atlas.put("/capital/main/list", RouteMeta.build(RouteType.ACTIVITY, CapitalCatMainActivity.class, "/capital/main/list", "capital", null, -1, Integer.MIN_VALUE));
    atlas.put("/capital/order/list", RouteMeta.build(RouteType.ACTIVITY, MyCapitalOrderListActivity.class, "/capital/order/list", "capital", null, -1, Integer.MIN_VALUE));
  }
}
