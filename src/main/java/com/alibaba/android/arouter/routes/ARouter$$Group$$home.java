/*
 * Registers four home group routes in the supplied map, three ACTIVITY and one FRAGMENT, none
 * declaring parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.home.list.speciallist.SpecialListActivity;
import com.peltelor.app.home.list.tourlist.VillageTourListActivity;
import com.peltelor.app.home.page.HomeFragment;
import com.peltelor.app.home.page.HomeMenuWebActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/menu/h5", RouteMeta.build(RouteType.ACTIVITY, HomeMenuWebActivity.class, "/home/menu/h5", "home", null, -1, Integer.MIN_VALUE));
    // FRAGMENT marks HomeFragment as a route to a fragment class rather than an activity to start.
    atlas.put("/home/page", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/page", "home", null, -1, Integer.MIN_VALUE));
    // The key keeps the capital L of specialList while the path stored in the RouteMeta is the all
    // lower-case /home/speciallist; the villageTourList entry below differs the same way.
    atlas.put("/home/specialList", RouteMeta.build(RouteType.ACTIVITY, SpecialListActivity.class, "/home/speciallist", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/villageTourList", RouteMeta.build(RouteType.ACTIVITY, VillageTourListActivity.class, "/home/villagetourlist", "home", null, -1, Integer.MIN_VALUE));
  }
}
