/*
 * Registers one ACTIVITY route in the supplied map: the path /barcode/scan leads to ScanActivity
 * in group barcode, with null for its parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.thirdplatform.scan.ScanActivity;

import java.util.Map;

public class ARouter$$Group$$barcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/barcode/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/barcode/scan", "barcode", null, -1, Integer.MIN_VALUE));
  }
}
