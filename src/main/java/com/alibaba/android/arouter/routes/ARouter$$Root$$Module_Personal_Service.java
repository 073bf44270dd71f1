/*
 * Adds route group "personal_service" to the caller's map, mapped to its group class; the name is
 * lowercase, and an existing entry under it is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$Module_Personal_Service implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("personal_service", ARouter$$Group$$personal_service.class);
  }
}
