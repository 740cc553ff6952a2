/** Stand-in for the maker's yyfloatviewlibrary (not available): shows a view as a WindowManager overlay (TYPE_APPLICATION_OVERLAY), one per tag. */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {

    private static final YYFloatViewSDK INSTANCE = new YYFloatViewSDK();
    private final Map<String, YYFloatView> views = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private YYFloatViewSDK() { }

    public static YYFloatViewSDK getInstance() {
        return INSTANCE;
    }

    public void destroy(String tag) {
        YYFloatView view = views.remove(tag);
        if (view != null) removeFromWindow(view);
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    private static void removeFromWindow(YYFloatView view) {
        try {
            if (view.isAttachedToWindow() || view.getParent() != null) view.windowManager.removeViewImmediate(view);
        } catch (RuntimeException ignored) {
            // already gone, or its window belonged to an ended process
        }
    }

    public class Builder {
        private final Context context;
        private String tag = "default";
        private int startX, startY;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;
        private View view;
        private long showDuration = -1;
        private YYFloatView.OnMoveListener onMoveListener;
        private YYFloatView.OnViewClickListener onViewClickListener;

        Builder(Context context) { this.context = context; }

        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setStartX(int x) { this.startX = x; return this; }
        public Builder setStartY(int y) { this.startY = y; return this; }
        public Builder setWidth(int width) { this.width = width; return this; }
        public Builder setHeight(int height) { this.height = height; return this; }
        public Builder setFloatType(YYFloatView.FloatType floatType) { this.floatType = floatType; return this; }
        public Builder setView(View view) { this.view = view; return this; }
        public Builder setShowDuration(long showDuration) { this.showDuration = showDuration; return this; }
        public Builder setOnMoveListener(YYFloatView.OnMoveListener l) { this.onMoveListener = l; return this; }
        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener l) { this.onViewClickListener = l; return this; }

        public YYFloatView build() {
            destroy(tag);
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.x = startX;
            lp.y = startY;
            YYFloatView floatView = new YYFloatView(context, tag, wm, lp, floatType, view,
                    onMoveListener, onViewClickListener);
            wm.addView(floatView, lp);
            final String t = tag;
            views.put(t, floatView);
            if (showDuration >= 0) {
                handler.postDelayed(() -> {
                    if (views.get(t) == floatView) destroy(t);
                }, showDuration);
            }
            return floatView;
        }
    }
}
