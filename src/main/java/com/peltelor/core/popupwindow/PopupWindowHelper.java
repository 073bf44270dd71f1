/*
 * Keeps one shared helper that shows at most one CommonPopupWindow at a time, dimmed to 0.7 behind
 * it, and placed at the bottom, at the center or beside an anchor view. Each show method first
 * inflates and measures the layout, then builds the window through CommonPopupWindow.Builder and
 * passes the child view on to the caller's ViewInterface. The open window is kept in a single
 * field that blocks further show calls until dismiss or the window's own dismiss listener clears
 * it.
 */
package com.peltelor.core.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peltelor.core.R;
import com.peltelor.core.utils.MeasureUtil;

public class PopupWindowHelper {

  /**
   * Holds the window the helper currently owns, or null when none is open; every show call and
   * dismiss reads and replaces it.
   */
  private CommonPopupWindow mCommonPopupWindow;
  private static PopupWindowHelper mPopupWindowHelper;

  private PopupWindowHelper() {
  }

  public static PopupWindowHelper getInstance() {
    if (null == mPopupWindowHelper) {
      synchronized (PopupWindowHelper.class) {
        if (null == mPopupWindowHelper) {
          mPopupWindowHelper = new PopupWindowHelper();
        }
      }
    }

    return mPopupWindowHelper;
  }

  public void dismiss() {
    if (null != mCommonPopupWindow) {
      mCommonPopupWindow.dismiss();
      mCommonPopupWindow = null;
    }
  }

  /**
   * The identity check stops a listener left over from an older window from clearing the field
   * after a newer window has been stored.
   */
  private void clearOnDismiss(final CommonPopupWindow popup) {
    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (mCommonPopupWindow == popup) {
          mCommonPopupWindow = null;
        }
      }
    });
  }

  public void showAtBottom(Context context, ViewGroup parent, int layoutId,
      final ViewInterface mViewInterface) {
    // While a popup is still on screen, the call does nothing and inflates nothing.
    if (null != mCommonPopupWindow && mCommonPopupWindow.isShowing()) {
      return;
    }

    // This view is used only to measure the layout, and its measured height fixes the window
    // height; the builder itself receives layoutId.
    View view = LayoutInflater.from(context).inflate(layoutId, null);
    MeasureUtil.measureWidthAndHeight(view);

    mCommonPopupWindow = new CommonPopupWindow.Builder(context)
        .setView(layoutId)
        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
        .setBackGroundLevel(0.7f)
        .setAnimationStyle(R.style.AnimBottom)
        .setViewOnclickListener(new com.peltelor.core.popupwindow.CommonPopupWindow.ViewInterface() {
          @Override
          public void getChildView(View view, int layoutResId) {
            if (null != mViewInterface) {
              mViewInterface.getChildView(view, layoutResId);
            }
          }
        }).create();

    clearOnDismiss(mCommonPopupWindow);
    mCommonPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
  }

  public void showAtCenter(Context context, ViewGroup parent, int layoutId,
      final ViewInterface mViewInterface) {
    if (null != mCommonPopupWindow && mCommonPopupWindow.isShowing()) {
      return;
    }

    View view = LayoutInflater.from(context).inflate(layoutId, null);
    MeasureUtil.measureWidthAndHeight(view);

    mCommonPopupWindow = new CommonPopupWindow.Builder(context)
        .setView(layoutId)
        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
        .setBackGroundLevel(0.7f)
        .setAnimationStyle(R.style.AnimBottom)
        .setViewOnclickListener(new com.peltelor.core.popupwindow.CommonPopupWindow.ViewInterface() {
          @Override
          public void getChildView(View view, int layoutResId) {
            if (null != mViewInterface) {
              mViewInterface.getChildView(view, layoutResId);
            }
          }
        }).create();

    clearOnDismiss(mCommonPopupWindow);
    mCommonPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }

  public void showAtViewNear(Context context, View anchor,
      int layoutId,
      final ViewInterface mViewInterface) {
    if (null != mCommonPopupWindow && mCommonPopupWindow.isShowing()) {
      return;
    }

    View view = LayoutInflater.from(context).inflate(layoutId, null);
    MeasureUtil.measureWidthAndHeight(view);

    // Unlike the other two show methods, the height here is WRAP_CONTENT rather than the measured
    // height.
    mCommonPopupWindow = new CommonPopupWindow.Builder(context)
        .setView(layoutId)
        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        .setBackGroundLevel(0.7f)
        .setAnimationStyle(R.style.AnimBottom)
        .setViewOnclickListener(new com.peltelor.core.popupwindow.CommonPopupWindow.ViewInterface() {
          @Override
          public void getChildView(View view, int layoutResId) {
            if (null != mViewInterface) {
              mViewInterface.getChildView(view, layoutResId);
            }
          }
        }).create();

    clearOnDismiss(mCommonPopupWindow);
    int[] location = new int[2];
    anchor.getLocationOnScreen(location);
    int screenHeight = MeasureUtil.getHeight(context);
    // 锚点下方空间不足时显示在锚点上方
    boolean isShowBuffer =
        screenHeight - location[1] - anchor.getHeight() < mCommonPopupWindow.getHeight();
    // Example: on a 1920-pixel screen with the anchor top at 1500 and anchor height 100, only 320
    // pixels remain below. A 400-pixel popup then gets a y offset of -(400 + 100) = -500 from the
    // anchor's bottom edge, so it ends exactly at the anchor's top.
    if (isShowBuffer) {
      mCommonPopupWindow.showAsDropDown(anchor, 0,
          -(mCommonPopupWindow.getHeight() + anchor.getMeasuredHeight()));
    } else {
      mCommonPopupWindow.showAsDropDown(anchor);
    }
  }

  /**
   * Lets the caller set up child views of the popup content; each show method wraps it so that
   * passing null is ignored.
   */
  public interface ViewInterface {

    void getChildView(View view, int layoutResId);
  }
}
