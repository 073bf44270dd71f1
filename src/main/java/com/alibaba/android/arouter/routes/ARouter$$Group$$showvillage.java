/*
 * Registers six showvillage routes, four ACTIVITY and two FRAGMENT; the detail and rich-text
 * routes carry parameter type maps, the others pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.showvillage.show.all.AllVillageActivity;
import com.peltelor.app.showvillage.show.detail.VillageDetailActivity;
import com.peltelor.app.showvillage.show.home.ShowVillageHomeFragment;
import com.peltelor.app.showvillage.show.join.JoinVillageActivity;
import com.peltelor.app.showvillage.show.rich.RichTextActivity;
import com.peltelor.app.showvillage.show.village.ShowVillageFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$showvillage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/showvillage/all", RouteMeta.build(RouteType.ACTIVITY, AllVillageActivity.class, "/showvillage/all", "showvillage", null, -1, Integer.MIN_VALUE));
    // detailId here is declared with code 8, while the detail routes in the personal_service and
    // user groups declare detailId with code 3, so the same key name has a different declared type
    // per route.
    atlas.put("/showvillage/detail", RouteMeta.build(RouteType.ACTIVITY, VillageDetailActivity.class, "/showvillage/detail", "showvillage", new HashMap<String, Integer>(){{put("detailId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/showvillage/home", RouteMeta.build(RouteType.FRAGMENT, ShowVillageHomeFragment.class, "/showvillage/home", "showvillage", null, -1, Integer.MIN_VALUE));
    atlas.put("/showvillage/join", RouteMeta.build(RouteType.ACTIVITY, JoinVillageActivity.class, "/showvillage/join", "showvillage", null, -1, Integer.MIN_VALUE));
    // Two parameters go into one map, richId with code 3 and richTitle with code 8, both set in
    // the anonymous subclass initializer before build receives the map.
    atlas.put("/showvillage/richtext", RouteMeta.build(RouteType.ACTIVITY, RichTextActivity.class, "/showvillage/richtext", "showvillage", new HashMap<String, Integer>(){{put("richId", 3); put("richTitle", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/showvillage/show", RouteMeta.build(RouteType.FRAGMENT, ShowVillageFragment.class, "/showvillage/show", "showvillage", null, -1, Integer.MIN_VALUE));
  }
}
