/*
 * Debug logging that turns a null message into the text "null".
 */
package com.brabevel.likuaijie.Util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
