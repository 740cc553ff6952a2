/*
 * Lists every launcher activity on a background thread and posts the resulting AppBean list to the
 * default EventBus. The listener is kept in a static field for the receiver to read, so a second
 * call made before the first list arrives replaces the first caller's listener.
 */
package com.brabevel.likuaijie.Util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.AppBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取已安装的应用：在子线程加载，通过 EventBus 交给 MyApp.onMessageEv，再交给监听
 */
public class LoopUtils {
    public static OnAppListListener mOnAppListListener;

    public interface OnAppListListener {
        void result(List<AppBean> appBeanList);
    }

    public static void getAllAPP(OnAppListListener listener) {
        mOnAppListListener = listener;
        new Thread() {
            @Override
            public void run() {
                PackageManager pm = MyApp.getContext().getPackageManager();
                // There is one entry per launcher activity, so an app with two launcher activities
                // appears twice under the same package name.
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                List<AppBean> list = new ArrayList<>();
                for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                    list.add(new AppBean(info.loadLabel(pm).toString(), info.activityInfo.packageName, toBitmapDrawable(info.loadIcon(pm))));
                }
                // Posted from this worker thread; the subscriber's thread mode decides where it is
                // handled.
                EventBus.getDefault().post(list);
            }
        }.start();
    }

    private static BitmapDrawable toBitmapDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return (BitmapDrawable) drawable;
        }
        // Icons without a size report -1, which max turns into 1, so the bitmap is at least 1x1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return new BitmapDrawable(MyApp.getContext().getResources(), bitmap);
    }
}
