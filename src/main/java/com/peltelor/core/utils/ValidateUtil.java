/*
 * Null-or-empty checks for strings, varargs arrays, collections and maps, chosen by overload.
 */
package com.peltelor.core.utils;

import java.util.Collection;
import java.util.Map;

/**
 * @description 字符串、数组、集合等非空判断的工具类
 */
public class ValidateUtil {

    /**
     * 判断字符串是否非空（去除首尾空白后）
     */
    public static final boolean isValidate(String src) {
        // Because of trim, a whitespace-only string such as "  " counts as empty.
        return src != null && !"".equals(src.trim());
    }

    /**
     * 判断数组是否非空
     */
    public static final <T> boolean isValidate(T... src) {
        // A call with no arguments gets a zero-length array and returns false.
        return src != null && !(src.length <= 0);
    }

    /**
     * 判断集合是否非空
     */
    public static final <T> boolean isValidate(Collection<T> src) {
        return src != null && !src.isEmpty();
    }

    /**
     * 判断Map是否非空
     */
    public static final <K, V> boolean isValidate(Map<K, V> src) {
        return src != null && !src.isEmpty();
    }

}
