/** Stand-in for the maker's yyviewsdklibrary (not available): replaces its ToastUtil (plain android.widget.Toast messages).
 * A result message (success, err, warning) first closes a LoadingDialog that is showing, on the main thread. */
package com.brabevel.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.lang.reflect.Field;

public class ToastUtil {

    public static void success(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        final Context context = sdkContext();
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static Context sdkContext() {
        try {
            Field f = YYSDK.class.getDeclaredField("context");
            f.setAccessible(true);
            return (Context) f.get(YYSDK.getInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
