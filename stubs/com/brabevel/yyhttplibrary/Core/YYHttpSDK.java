/** Stand-in for the maker's yyhttplibrary (its server is not rebuilt): keeps what init is given and makes no network call. */
package com.brabevel.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();
    private Context context;
    private int version;
    private String imei;

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int version, String imei) {
        this.context = context;
        this.version = version;
        this.imei = imei;
    }
}
