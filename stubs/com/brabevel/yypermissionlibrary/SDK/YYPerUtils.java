/**
 * Stand-in for the maker's yypermissionlibrary (not available). Each check answers from the real
 * permission state; when a permission is missing and the context is an Activity it is requested,
 * and the answer is false with the given message.
 */
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class YYPerUtils {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void camera(Context context, String msg, OnPerListener listener) {
        check(context, msg, listener, Manifest.permission.CAMERA);
    }

    public static void sd(Context context, String msg, OnPerListener listener) {
        check(context, msg, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void call(OnPerListener listener) {
        check(sContext, "需要拨打电话权限", listener, Manifest.permission.CALL_PHONE);
    }

    public static boolean hasSystemSetting() {
        return Settings.System.canWrite(sContext);
    }

    private static void check(Context context, String msg, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(permissions, 1);
                }
                listener.result(false, msg);
                return;
            }
        }
        listener.result(true, "");
    }
}
