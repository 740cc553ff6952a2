/** Stand-in for the maker's lockviewsdk (not available): reports screen on/off, unlock, Home and Recent keys from system broadcasts, and locks with a full-screen overlay. */
package com.brabevel.lockviewsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.lockviewsdk.Core.LockEvenEnum;

public class YYYLockViewSDK {

    public interface OnLockEventListener {
        void result(LockEvenEnum lockEvenEnum);
    }

    private static final YYYLockViewSDK INSTANCE = new YYYLockViewSDK();
    private Context appContext;
    private OnLockEventListener listener;
    private BroadcastReceiver receiver;

    private YYYLockViewSDK() { }

    public static YYYLockViewSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OnLockEventListener l) {
        unregister();
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        listener = l;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                LockEvenEnum e = toEvent(intent);
                if (e != null && listener != null) listener.result(e);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    public void lock() {
        if (appContext != null) LockDialogViewSDK.getInstance().show(appContext);
    }

    public void destory() {
        unregister();
        LockDialogViewSDK.getInstance().hide();
    }

    private void unregister() {
        if (receiver != null && appContext != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
        }
        receiver = null;
    }

    private static LockEvenEnum toEvent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) return null;
        switch (action) {
            case Intent.ACTION_SCREEN_ON: return LockEvenEnum.SCREEN_ON;
            case Intent.ACTION_SCREEN_OFF: return LockEvenEnum.SCREEN_OFF;
            case Intent.ACTION_USER_PRESENT: return LockEvenEnum.SCREEN_UnLock;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS: {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) return LockEvenEnum.Key_Home;
                if ("recentapps".equals(reason)) return LockEvenEnum.Key_Recent;
                return null;
            }
            default: return null;
        }
    }
}
