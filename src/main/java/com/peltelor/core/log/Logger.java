/*
 * Sends log messages to android.util.Log only in debug or pre-release builds and only for non-null
 * text. Single-argument methods use a fixed tag, while the tag-taking methods use the caller's
 * tag, and longLog splits long text across several log lines.
 */
package com.peltelor.core.log;

import android.text.TextUtils;
import android.util.Log;

import com.peltelor.core.App;

public class Logger {

  private static final String TAG = "Logger";

  /**
   * This is computed once when the class loads, so App.INSTANCE must already exist when Logger is
   * first used, and later changes to the build flags have no effect.
   */
  private static final boolean LOGGABLE = App.INSTANCE.isDebug() || App.INSTANCE.isPreRelease();

  public static void d(String msg) {
    if (needLog(msg)) {
      Log.d(TAG, msg);
    }
  }

  public static void e(String msg) {
    if (needLog(msg)) {
      Log.e(TAG, msg);
    }
  }

  public static void i(String msg) {
    if (needLog(msg)) {
      Log.i(TAG, msg);
    }
  }

  /**
   * 对于超长的字符串，按每段最多 3072 个字符分段打印
   */
  public static void longLog(String tag, String msg) {
    if (needLog(msg) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
      // For example, a 7000-character message prints as chunks of 3072, 3072 and 856 characters.
      int maxLength = 4 * 768;
      if (msg.length() <= maxLength) {
        Log.d(tag, msg);
      } else {
        //截取3072位
        while (msg.length() > maxLength) {
          String sub = msg.substring(0, maxLength);
          msg = msg.substring(maxLength);
          Log.d(tag, sub);
        }

        //输出剩下的字符
        Log.d(tag, msg);
      }
    }
  }

  private static boolean needLog(String msg) {
    if (LOGGABLE && msg != null) {
      return true;
    }
    return false;
  }

  public static void v(String msg) {
    if (needLog(msg)) {
      Log.v(TAG, msg);
    }
  }

  public static void d(String tag, String msg) {
    if (needLog(msg)) {
      Log.d(tag, msg);
    }
  }

  public static void e(String tag, String msg) {
    if (needLog(msg)) {
      Log.e(tag, msg);
    }
  }

  public static void i(String tag, String msg) {
    if (needLog(msg)) {
      Log.i(tag, msg);
    }
  }

  public static void v(String tag, String msg) {
    if (needLog(msg)) {
      Log.v(tag, msg);
    }
  }

  public static void e(String tag, String msg, Throwable e) {
    // String concatenation turns a null msg or a null e into the text "null", so this logs
    // whenever logging is on, and the stack trace is not printed.
    if (needLog(msg + ":" + e)) {
      Log.e(tag, msg + ":" + e);
    }
  }
}
