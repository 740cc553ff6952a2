/** Stand-in for the maker's yynoticlibrary (not available): a plain stand-in that only keeps the context it is given. */
package com.brabevel.yynoticlibrary;

import android.content.Context;

public class YYNoticSDK {
    private static final YYNoticSDK INSTANCE = new YYNoticSDK();
    private Context context;

    public static YYNoticSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void destroy() {
        context = null;
    }
}
