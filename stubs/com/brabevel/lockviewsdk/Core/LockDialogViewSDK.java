/** Stand-in for the maker's lockviewsdk (not available): the lock screen is a full-screen black WindowManager overlay (TYPE_APPLICATION_OVERLAY) with a centred white "已锁屏". */
package com.brabevel.lockviewsdk.Core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LockDialogViewSDK {

    private static final LockDialogViewSDK INSTANCE = new LockDialogViewSDK();
    private View overlay;
    private WindowManager windowManager;

    private LockDialogViewSDK() { }

    public static LockDialogViewSDK getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        if (overlay != null || context == null) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        FrameLayout root = new FrameLayout(app);
        root.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(app);
        text.setText("已锁屏");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE);
        wm.addView(root, lp);
        overlay = root;
        windowManager = wm;
    }

    public void hide() {
        if (overlay == null) return;
        try {
            windowManager.removeViewImmediate(overlay);
        } catch (IllegalArgumentException ignored) {
            // already gone
        }
        overlay = null;
        windowManager = null;
    }
}
