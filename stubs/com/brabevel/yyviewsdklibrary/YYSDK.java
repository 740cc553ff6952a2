/** Stand-in for the maker's yyviewsdklibrary (not available): SDK entry that keeps the application context. */
package com.brabevel.yyviewsdklibrary;

import android.content.Context;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    // Read by the other stand-in classes (ToastUtil) through reflection, so no extra public member is needed.
    private Context context;

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }
}
