package com.brabevel.likuaijie.Util;

public class TimeUtils {
    private static long sLastID;

    /**
     * The current time in milliseconds, moved on by one where it would repeat the last ID.
     */
    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }
}
