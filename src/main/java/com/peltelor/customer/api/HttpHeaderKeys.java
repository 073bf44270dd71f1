/*
 * Gathers the request header names, plus two fixed header values, that RequestInterceptor sends
 * with each call.
 */
package com.peltelor.customer.api;

public class HttpHeaderKeys {

    /**
     * Both values are sent unchanged by RequestInterceptor, under DEVICE-TYPE and DEVICE-OS-TYPE.
     */
    public static final String VALUE_DEVICE_TYPE = "1";
    public static final String VALUE_DEVICE_OS_TYPE = "1";


    public static final String KEY_APP_VERSION = "VERSION";
    public static final String KEY_APP_SHORT_VERSION = "SHORTVERSION";
    public static final String KEY_DEVICES_TYPE = "DEVICE-TYPE";


    /**
     * 设备品牌，如 HUAWEI/vivo/samsung/oppo/xiaomi
     */
    public static final String KEY_DEVICE_BRAND = "DEVICE-BRAND";

    /**
     * 设备型号
     */
    public static final String KEY_DEVICE_MODEL = "DEVICE-MODEL";

    /**
     * 系统类型
     */
    public static final String KEY_DEVICE_OS_TYPE = "DEVICE-OS-TYPE";

    /**
     * 系统版本
     */
    public static final String KEY_DEVICE_OS_VERSION = "DEVICE-OS-VERSION";

    /**
     * 设备唯一标识
     */
    public static final String KEY_DEVICE_ID = "DEVICE-ID";


    /**
     * Carries the session token; RequestInterceptor adds it only when it is non-empty, and
     * LogInterceptor removes the header named Authorization before logging.
     */
    public static final String KEY_SESSION_TOKEN = "Authorization";

}
