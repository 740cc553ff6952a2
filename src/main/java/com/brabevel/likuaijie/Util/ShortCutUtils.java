/*
 * Asks the launcher to pin a shortcut that opens IntentActivity with the action's id. The shortcut
 * is labeled with the given name and shows the given bitmap or, when there is none, the app logo.
 */
package com.brabevel.likuaijie.Util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.brabevel.likuaijie.BaseUI.IntentActivity;
import com.brabevel.likuaijie.R;

/**
 * 发送到桌面：固定快捷方式，打开 IntentActivity 执行该动作
 */
public class ShortCutUtils {
    public static void addShortcut(Activity activity, String name, String id) {
        addShortcut(activity, name, id, null);
    }

    public static void addShortcut(Activity activity, String name, String id, Bitmap bitmap) {
        Intent intent = new Intent(activity, IntentActivity.class);
        // Shortcut intents must carry an action, and ShortcutInfo.Builder rejects an intent
        // without one.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("flag", "executeAuto");
        intent.putExtra("autoID", id);
        // The action id serves as both the shortcut id and the autoID extra, so pinning the same
        // id again refers to the same shortcut.
        ShortcutInfo info = new ShortcutInfo.Builder(activity, id)
                .setShortLabel(name)
                .setIcon(bitmap == null ? Icon.createWithResource(activity, R.drawable.fflogo) : Icon.createWithBitmap(bitmap))
                .setIntent(intent)
                .build();
        activity.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
    }
}
