/*
 * Holds one launchable app's label, package name and icon as read by LoopUtils. All three are
 * fixed at construction.
 */
package com.brabevel.likuaijie.Bean;

import android.graphics.drawable.BitmapDrawable;

/**
 * 已安装的应用
 */
public class AppBean {
    private String appName;
    private String packageName;
    /**
     * A BitmapDrawable; LoopUtils redraws other kinds of icon into a bitmap first.
     */
    private BitmapDrawable appIcon;

    public AppBean(String appName, String packageName, BitmapDrawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public BitmapDrawable getAppIcon() {
        return appIcon;
    }
}
