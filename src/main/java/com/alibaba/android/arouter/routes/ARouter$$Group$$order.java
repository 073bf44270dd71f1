/*
 * Registers the order group's four ACTIVITY routes for addresses and shopping, each keyed by the
 * same path it stores in its RouteMeta and none with parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.order.address.AddressActivity;
import com.peltelor.app.order.address.add.AddAddressActivity;
import com.peltelor.app.order.order.ShoppingOrderActivity;
import com.peltelor.app.order.shoppingtrolley.ShoppingTrolleyActivity;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/address", RouteMeta.build(RouteType.ACTIVITY, AddressActivity.class, "/order/address", "order", null, -1, Integer.MIN_VALUE));
    // /order/address/add is its own key, not a child of /order/address: the map matches whole
    // strings, so the two entries are independent, as are the two /order/shopping entries below.
    atlas.put("/order/address/add", RouteMeta.build(RouteType.ACTIVITY, AddAddressActivity.class, "/order/address/add", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/shopping/order", RouteMeta.build(RouteType.ACTIVITY, ShoppingOrderActivity.class, "/order/shopping/order", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/shopping/trolley", RouteMeta.build(RouteType.ACTIVITY, ShoppingTrolleyActivity.class, "/order/shopping/trolley", "order", null, -1, Integer.MIN_VALUE));
  }
}
