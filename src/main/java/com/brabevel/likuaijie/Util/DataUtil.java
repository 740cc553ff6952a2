/*
 * Reads and writes the floating ball's integer settings in the private "data" preferences file.
 * Each getter supplies its own default when the key was never stored.
 */
package com.brabevel.likuaijie.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮球设置：位置、大小、透明度（0..255）、形式、截图结果类型
 */
public class DataUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, int value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // following get sees the new value.
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getlocation(Context context, String xy) {
        // The key is "location" plus xy. "X" defaults to 0 and any other xy to 300, so
        // getlocation(c, "Y") with nothing stored gives 300.
        return sp(context).getInt("location" + xy, "X".equals(xy) ? 0 : 300);
    }

    public static void setlocation(Context context, int value, String xy) {
        put(context, "location" + xy, value);
    }

    public static int getSize(Context context) {
        return sp(context).getInt("size", 150);
    }

    public static void setSize(Context context, int size) {
        put(context, "size", size);
    }

    public static int getAlpha(Context context) {
        return sp(context).getInt("alpha", 200);
    }

    public static void setAlpha(Context context, int alpha) {
        put(context, "alpha", alpha);
    }

    public static int getBallType(Context context) {
        return sp(context).getInt("ballType", 0);
    }

    public static void setBallType(Context context, int type) {
        put(context, "ballType", type);
    }

    public static int getResultType(Context context) {
        return sp(context).getInt("resultType", 0);
    }

    public static void setResultType(Context context, int type) {
        put(context, "resultType", type);
    }

    public static boolean getFisrtData(Context context) {
        // False when the key was never stored.
        return sp(context).getBoolean("fisrtData", false);
    }
}
