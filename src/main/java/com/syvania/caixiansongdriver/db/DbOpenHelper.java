/*
 * SQLite helper for the local order-progress table. It stores one text status per order id, and
 * its schema is reset on any version upgrade.
 */
package com.syvania.caixiansongdriver.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地订单进度表：order_id 对应 order_status（1 已接单 2 前往起点 3 已到起点 4 前往终点）
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "caixiansong.db";
    /**
     * Raising this makes onUpgrade drop and recreate the table, which loses all stored progress.
     */
    private static final int DB_VERSION = 1;

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_id has no unique constraint, and status is stored as text such as "2", not as an
        // integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_order(_id INTEGER PRIMARY KEY AUTOINCREMENT, order_id TEXT, order_status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_order");
        onCreate(db);
    }
}
