/*
 * Opens kk.db for writing when initDbHelp runs. The null create statement means no table is made
 * when the file is new.
 */
package com.brabevel.likuaijie.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 第二个数据库，启动时打开
 */
public class KKBeanSqlUtil {
    private static final KKBeanSqlUtil ourInstance = new KKBeanSqlUtil();
    private SQLiteDatabase mDb;

    public static KKBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private KKBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        mDb = new ActionBeanSqlUtil.DbHelper(context, "kk.db", null).getWritableDatabase();
    }
}
