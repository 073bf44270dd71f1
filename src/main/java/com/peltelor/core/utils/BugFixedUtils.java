package com.peltelor.core.utils;

/**
 * workarounds for system bugs, run once when the application starts
 */
public class BugFixedUtils {

    public static void fixSystemBug() {
        // no system bug needs a workaround on the versions this app supports
    }
}
