/*
 * Stores actions in one SQLite table and reads them back as ActionBean lists ordered by sortNum.
 * initDbHelp must run first, because every other method uses the database it opens. Writes go
 * through add, which addList wraps in a transaction. Reads go through query, which rebuilds each
 * bean and its DetailBean from the row.
 */
package com.brabevel.likuaijie.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabevel.likuaijie.AcitonSDK.DetailBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作表：actionID 为主键，add 按 actionID 插入或替换，detailBean 以 JSON 保存
 */
public class ActionBeanSqlUtil {
    private static final String TABLE = "action_bean";
    private static final ActionBeanSqlUtil ourInstance = new ActionBeanSqlUtil();
    /**
     * One shared Gson serves both directions, so DetailBean JSON is written and read with the same
     * settings.
     */
    private final Gson mGson = new Gson();
    private SQLiteDatabase mDb;

    public static ActionBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ActionBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // The CREATE statement runs only when action.db does not exist yet, so editing it leaves
        // installed databases unchanged.
        mDb = new DbHelper(context, "action.db", "CREATE TABLE " + TABLE + " (actionID TEXT PRIMARY KEY, actionType TEXT, "
                + "actionName TEXT, actionIcon TEXT, sortNum INTEGER, detailBean TEXT)").getWritableDatabase();
    }

    public void add(ActionBean bean) {
        ContentValues values = new ContentValues();
        values.put("actionID", bean.getActionID());
        values.put("actionType", bean.getActionType());
        values.put("actionName", bean.getActionName());
        values.put("actionIcon", bean.getActionIcon());
        values.put("sortNum", bean.getSortNum());
        values.put("detailBean", bean.getDetailBean() == null ? null : mGson.toJson(bean.getDetailBean()));
        // CONFLICT_REPLACE deletes any row with the same actionID and inserts this one, so every
        // column is overwritten, and a bean with a null icon clears a stored icon.
        mDb.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addList(List<ActionBean> list) {
        // If any add throws, endTransaction runs without setTransactionSuccessful, and no row from
        // the list is kept.
        mDb.beginTransaction();
        try {
            for (ActionBean bean : list) {
                add(bean);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public void delByID(String id) {
        // An id with no row deletes nothing.
        mDb.delete(TABLE, "actionID=?", new String[]{id});
    }

    public List<ActionBean> searchAll() {
        return query(null, null);
    }

    public ActionBean searchByID(String id) {
        List<ActionBean> list = query("actionID=?", new String[]{id});
        // actionID is the primary key, so at most one row matches; the result is null when none
        // does.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<ActionBean> query(String selection, String[] args) {
        List<ActionBean> list = new ArrayList<>();
        // Rows come back in ascending sortNum order, so beans saved with 2, 0 and 1 return as 0,
        // 1, 2. The try block closes the cursor.
        try (Cursor c = mDb.query(TABLE, null, selection, args, null, null, "sortNum")) {
            while (c.moveToNext()) {
                ActionBean bean = new ActionBean();
                bean.setActionID(c.getString(c.getColumnIndexOrThrow("actionID")));
                bean.setActionType(c.getString(c.getColumnIndexOrThrow("actionType")));
                bean.setActionName(c.getString(c.getColumnIndexOrThrow("actionName")));
                bean.setActionIcon(c.getString(c.getColumnIndexOrThrow("actionIcon")));
                bean.setSortNum(c.getInt(c.getColumnIndexOrThrow("sortNum")));
                // A NULL column gives a null DetailBean, because Gson returns null for null input.
                bean.setDetailBean(mGson.fromJson(c.getString(c.getColumnIndexOrThrow("detailBean")), DetailBean.class));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * One database file with the given table (none when createSql is null).
     */
    static class DbHelper extends SQLiteOpenHelper {
        private final String mCreateSql;

        DbHelper(Context context, String name, String createSql) {
            // The version stays 1 and onUpgrade is empty, so the schema of an existing file never
            // changes.
            super(context, name, null, 1);
            mCreateSql = createSql;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (mCreateSql != null) {
                db.execSQL(mCreateSql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
