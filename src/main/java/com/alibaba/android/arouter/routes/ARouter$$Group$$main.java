/*
 * Registers three main group routes, MainActivity and SplashActivity as ACTIVITY routes and
 * MessageFragment as a FRAGMENT route, none with parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.app.main.main.MainActivity;
import com.peltelor.app.main.message.MessageFragment;
import com.peltelor.app.main.splash.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", null, -1, Integer.MIN_VALUE));
    // The keys are distinct, so the order of the puts does not matter; a repeated key would let
    // the later put replace the earlier entry.
    atlas.put("/main/message", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/main/message", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splash", "main", null, -1, Integer.MIN_VALUE));
  }
}
