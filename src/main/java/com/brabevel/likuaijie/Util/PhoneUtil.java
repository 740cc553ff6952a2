/*
 * Reads a device identifier, trying TelephonyManager first and Settings.Secure second.
 */
package com.brabevel.likuaijie.Util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneUtil {
    /**
     * The IMEI where it may be read, else the ANDROID_ID, else "".
     */
    public static String getIMEI(Context context) {
        try {
            // getImei throws SecurityException without the phone-state permission, which moves to
            // the fallback.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (Exception e) {
            try {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null ANDROID_ID becomes an empty string, so this branch never returns null.
                return id == null ? "" : id;
            } catch (Exception e2) {
                return "";
            }
        }
    }
}
