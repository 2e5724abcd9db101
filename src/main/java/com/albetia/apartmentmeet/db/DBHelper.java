/*
 * Creates and opens the app's SQLite database with the search-history and user tables;
 * UserProvider reaches its user table through this helper.
 */
package com.albetia.apartmentmeet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库：搜索历史表t_search_history，登录用户表user(UserProvider)
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "apartmentmeet.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, and onUpgrade is empty. A
        // changed table definition reaches installed apps only if both DB_VERSION and onUpgrade
        // change.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyWords TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
