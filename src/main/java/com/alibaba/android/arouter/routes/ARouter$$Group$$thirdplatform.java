/*
 * Registers three ACTIVITY routes in group thirdplatform, pointing at FaceActivity,
 * OcrScanActivity and WebViewActivity, none with parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltelor.thirdplatform.face.FaceActivity;
import com.peltelor.thirdplatform.ocr.OcrScanActivity;
import com.peltelor.thirdplatform.web.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$thirdplatform implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The ThirdPlatform root class maps the group name thirdplatform to this class, the same
    // string passed as group in each entry here.
    atlas.put("/thirdplatform/face", RouteMeta.build(RouteType.ACTIVITY, FaceActivity.class, "/thirdplatform/face", "thirdplatform", null, -1, Integer.MIN_VALUE));
    // The path is spelled /thirdplatform/orc both as the key and inside the RouteMeta, so callers
    // must use that exact spelling.
    atlas.put("/thirdplatform/orc", RouteMeta.build(RouteType.ACTIVITY, OcrScanActivity.class, "/thirdplatform/orc", "thirdplatform", null, -1, Integer.MIN_VALUE));
    atlas.put("/thirdplatform/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/thirdplatform/webview", "thirdplatform", null, -1, Integer.MIN_VALUE));
  }
}
