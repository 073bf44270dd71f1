/*
 * Registers a single FRAGMENT route, /hometown/town to HometownFragment, in group hometown with no
 * parameters, though the fragment class sits in a showvillage package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.showvillage.show.hometown.HometownFragment;

import java.util.Map;

public class ARouter$$Group$$hometown implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hometown/town", RouteMeta.build(RouteType.FRAGMENT, HometownFragment.class, "/hometown/town", "hometown", null, -1, Integer.MIN_VALUE));
  }
}
