/*
 * Names HTTP status codes as integer constants: 500, 502, 503 and 504 for server failures, 408 for
 * timeout, and 404 and 403.
 */
package com.peltelor.customer.api;

public class HttpConstants {

    public static final int SERVER_ERROR = 500;
    public static final int SERVER_ERROR_FAILURE_502 = 502;
    public static final int SERVER_ERROR_FAILURE_503 = 503;
    public static final int SERVER_ERROR_FAILURE_504 = 504;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int NOT_FOUND = 404;
    public static final int NO_ACCESS = 403;

}
