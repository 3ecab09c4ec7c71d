/*
 * Logs at info or error level only when the matching Config.MODE flag is on. String.valueOf turns
 * a null message into the text "null".
 */
package com.gardetix.shequ.taizhou.utils;

import android.util.Log;

import com.gardetix.shequ.taizhou.app.Config;

/**
 * 日志工具类，由 Config.MODE 开关控制
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (Config.MODE.I_ISDEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (Config.MODE.E_ISDEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
