/*
 * Reads single attributes from a Context's theme. Each method passes a one-element array holding
 * the attribute id to obtainStyledAttributes and reads index 0 as a boolean, color, drawable or
 * float. It then recycles the TypedArray in a finally block, so the array is released even when
 * the read throws. Passing a null AttributeSet means only the theme is consulted.
 */
package com.peltelor.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

/**
 * @description 主题的工具类
 */

public class ThemeUtils {

    /**
     * 获取主题下的布尔值
     */
    public static boolean getThemeAttrBoolean(Context context, @AttrRes int resId, boolean defaultValue) {
        // Index 0 below refers to resId, the only entry in the requested array; defaultValue is
        // returned when the theme does not define it.
        TypedArray typedArray = context.obtainStyledAttributes(null, new int[] {resId});
        try {
            return typedArray.getBoolean(0, defaultValue);
        } finally {
            // The return value is computed before finally runs, so recycling here does not affect
            // it.
            typedArray.recycle();
        }
    }

    /**
     * 获取主题下的颜色
     */
    public static int getThemeAttrColor(Context context, @AttrRes int resId, @ColorInt int defaultValue) {
        TypedArray typedArray = context.obtainStyledAttributes(null, new int[] {resId});
        try {
            return typedArray.getColor(0, defaultValue);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 获取主题下的图片资源
     */
    public static Drawable getThemeAttrDrawable(Context context, @AttrRes int resId) {
        TypedArray typedArray = context.obtainStyledAttributes(null, new int[] {resId});
        try {
            // There is no default parameter here; TypedArray.getDrawable returns null when the
            // attribute is undefined.
            return typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 获取主题中的float值
     */
    public static float getThemeAttrFloat(Context context, @AttrRes int resId, float defaultValue) {
        TypedArray typedArray = context.obtainStyledAttributes(null, new int[] {resId});
        try {
            return typedArray.getFloat(0, defaultValue);
        } finally {
            typedArray.recycle();
        }
    }

}
