/*
 * Creates a PopupWindow from a layout through its Builder and dims the host activity while the
 * popup is in use. create inflates and measures the content view and lets a ViewInterface wire up
 * its children. It then applies the size, animation, a transparent background and the touch
 * settings. dismiss undoes the dim by resetting the activity window's alpha to 1. The dim itself
 * is applied in create, before the popup is shown.
 */
package com.peltelor.core.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.peltelor.core.utils.MeasureUtil;

/**
 * a popup built from a layout by its Builder; while it shows, the activity behind is dimmed to the
 * background level
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;
    private View mView;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * the measured content height when the window wraps its content
     */
    @Override
    public int getHeight() {
        int height = super.getHeight();
        // A wrap-content window has no fixed height, so the content's measured height from create
        // is returned instead, which lets callers position the popup before it shows.
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT && mView != null) {
            return mView.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Undoes the dim here rather than in a dismiss listener, so a caller may set its own listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackGroundLevel(1.0f);
    }

    private void setBackGroundLevel(float level) {
        // Only an Activity has a window to dim; other contexts leave the alpha unchanged.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = level;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mBackGroundLevel = 1.0f;
        /**
         * -1 means no style was given, so create keeps the popup's default animation.
         */
        private int mAnimationStyle = -1;
        private ViewInterface mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mListener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            final CommonPopupWindow window = new CommonPopupWindow(mContext);
            // No parent is passed, so the layout root's own layout params are not applied; the
            // Builder's width and height set the size.
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            window.mView = view;
            window.setContentView(view);
            window.setWidth(mWidth);
            window.setHeight(mHeight);
            MeasureUtil.measureWidthAndHeight(view);
            if (mListener != null) {
                mListener.getChildView(view, mLayoutResId);
            }
            if (mAnimationStyle != -1) {
                window.setAnimationStyle(mAnimationStyle);
            }
            // A background drawable together with outside touches lets a touch outside the popup
            // dismiss it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            // 1.0 is full brightness, so only lower levels change the activity window; 0.5 makes
            // it half transparent.
            if (mBackGroundLevel < 1.0f) {
                window.setBackGroundLevel(mBackGroundLevel);
            }
            return window;
        }
    }
}
