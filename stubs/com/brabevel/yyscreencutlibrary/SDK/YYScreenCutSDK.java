/**
 * Stand-in for the maker's yyscreencutlibrary (not available). The device screenshot is not rebuilt:
 * the "screen" is the app's current top window (the last shown root view in WindowManagerGlobal with
 * width and height > 0) drawn into an ARGB_8888 bitmap; none → result(false, null).
 * cutRect: the region rect of that bitmap, clamped to it (empty after clamping → result(false, null));
 * a null rect (the user would draw one on a device) means the centred region of half the width and half the height.
 * Like a device screenshot, the picture is taken once the screen has settled: cutFull and cutRect post their
 * work to the main looper, so it runs after the work in hand (a dialog closing after the tap is gone by then).
 */
package com.brabevel.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

public class YYScreenCutSDK {

    public interface OnCutListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    private static final YYScreenCutSDK INSTANCE = new YYScreenCutSDK();

    private YYScreenCutSDK() { }

    public static YYScreenCutSDK getInstance() {
        return INSTANCE;
    }

    public void cutFull(Context context, final OnCutListener l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = drawTopWindow();
                if (l != null) l.result(bmp != null, bmp);
            }
        });
    }

    public void cutRect(Context context, final Rect rect, final OnCutListener l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cutRectNow(rect, l);
            }
        });
    }

    private static void cutRectNow(Rect rect, OnCutListener l) {
        Bitmap full = drawTopWindow();
        if (full == null) {
            if (l != null) l.result(false, null);
            return;
        }
        int w = full.getWidth(), h = full.getHeight();
        Rect r = rect != null ? new Rect(rect) : new Rect(w / 4, h / 4, w / 4 + w / 2, h / 4 + h / 2);
        if (!r.intersect(0, 0, w, h) || r.width() <= 0 || r.height() <= 0) {
            if (l != null) l.result(false, null);
            return;
        }
        Bitmap part = Bitmap.createBitmap(full, r.left, r.top, r.width(), r.height());
        if (l != null) l.result(true, part);
    }

    private static Bitmap drawTopWindow() {
        try {
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            String[] names = global.getViewRootNames();
            if (names == null) return null;
            for (int i = names.length - 1; i >= 0; i--) {
                View v = global.getRootView(names[i]);
                if (v != null && v.getWidth() > 0 && v.getHeight() > 0 && v.isShown()) {
                    Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                    v.draw(new Canvas(bmp));
                    return bmp;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
