/** Stand-in for the maker's yyfloatviewlibrary (not available): the overlay view that wraps the user's view and handles dragging / clicking. */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class YYFloatView extends FrameLayout {

    public enum FloatType { Move, Stop, Slid }

    public interface OnMoveListener { void onMove(int x, int y); }

    public interface OnViewClickListener { void onClick(String tag, View view); }

    final String tag;
    final WindowManager windowManager;
    final WindowManager.LayoutParams params;
    private final FloatType floatType;
    private final View userView;
    private final OnMoveListener moveListener;
    private final OnViewClickListener clickListener;
    private final int touchSlop;

    private float downRawX, downRawY;
    private int downParamX, downParamY;
    private boolean moved;

    YYFloatView(Context context, String tag, WindowManager windowManager, WindowManager.LayoutParams params,
                FloatType floatType, View userView, OnMoveListener moveListener, OnViewClickListener clickListener) {
        super(context);
        this.tag = tag;
        this.windowManager = windowManager;
        this.params = params;
        this.floatType = floatType == null ? FloatType.Move : floatType;
        this.userView = userView;
        this.moveListener = moveListener;
        this.clickListener = clickListener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (userView != null) {
            if (userView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) userView.getParent()).removeView(userView);
            }
            addView(userView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** All touches go to this view; a tap is reported through OnViewClickListener. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downParamX = params.x;
                downParamY = params.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) moved = true;
                if (moved && floatType != FloatType.Stop) {
                    params.x = downParamX + (int) dx;
                    params.y = downParamY + (int) dy;
                    updateLayout();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) moved = true;
                if (!moved) {
                    if (clickListener != null) clickListener.onClick(tag, userView);
                } else if (floatType != FloatType.Stop) {
                    params.x = downParamX + (int) dx;
                    params.y = downParamY + (int) dy;
                    if (floatType == FloatType.Slid) {
                        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
                        int w = params.width > 0 ? params.width : getWidth();
                        params.x = (params.x + w / 2 < screenW / 2) ? 0 : screenW - w;
                    }
                    updateLayout();
                    if (moveListener != null) moveListener.onMove(params.x, params.y);
                }
                moved = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void updateLayout() {
        if (isAttachedToWindow()) {
            try {
                windowManager.updateViewLayout(this, params);
            } catch (IllegalArgumentException ignored) {
                // not attached any more
            }
        }
    }
}
