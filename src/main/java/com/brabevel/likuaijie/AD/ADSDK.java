package com.brabevel.likuaijie.AD;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt: init keeps nothing and shows no ad.
 * It also holds the app's version handed to YYHttpSDK and the backup file's extension.
 */
public class ADSDK {
    public static int nowCheckVersion = 1;
    public static String appFile = "kjds";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
    }
}
