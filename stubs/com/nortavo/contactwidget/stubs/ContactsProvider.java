/*
 * Serves inserts and queries from in-memory SQLite tables named by the URI's last path segment.
 */
package com.nortavo.contactwidget.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's Contacts provider (authority com.android.contacts), which Robolectric
 * lacks: Phone.CONTENT_URI and Email.CONTENT_URI rows (_id, contact_id, data1), kept in an
 * in-memory SQLite table per URI.
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String table : new String[] {"phones", "emails"}) {
            mDb.execSQL("create table " + table
                    + " (_id integer primary key autoincrement, contact_id integer, data1 text)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mDb.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mDb.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * delete and update change nothing and return 0, unlike the real Contacts provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
