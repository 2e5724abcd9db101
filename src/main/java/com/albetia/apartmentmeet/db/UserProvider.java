/*
 * Exposes the user table of DBHelper's database to content resolvers. Every operation goes to that
 * table whatever the Uri, passing projection, selection and arguments straight to SQLiteDatabase;
 * the Uri is used only to build the insert result.
 */
package com.albetia.apartmentmeet.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 登录用户ID：content://com.albetia.apartmentmeet.provider/user，表user(user_id)
 */
public class UserProvider extends ContentProvider {
    private DBHelper helper;

    @Override
    public boolean onCreate() {
        // Only constructs the helper; the database file is opened or created on the first query or
        // write.
        helper = new DBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("user", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The appended id is the new row id, or -1 when SQLiteDatabase.insert fails.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("user", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; with a null selection every row in user is affected.
        return helper.getWritableDatabase().update("user", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("user", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
