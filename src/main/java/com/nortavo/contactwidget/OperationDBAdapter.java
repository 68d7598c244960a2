/*
 * Keeps, per contact id, rows pairing a contact operation id with an integer operation flag in one
 * SQLite table. Callers construct the adapter, call open() to create the helper and cache a
 * writable database in mDb, and only then insert, delete or fetch; close() releases the helper
 * afterwards. Rows are keyed by an autoincrement _id, so nothing stops several rows for one
 * contact.
 */
package com.nortavo.contactwidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OperationDBAdapter {
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1; raising this number makes SQLiteOpenHelper call onUpgrade on existing
            // installs.
            super(context, "db_operation", null, 1);//数据库的名字，工厂，版本号
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so changing this statement does
            // not alter an already created table.
            db.execSQL("create table table_operation (_id integer primary key autoincrement, "
                    + "contact_id interger not null,"
                    + "contact_operation_id integer not null, "
                    + "contact_operation_flag integer not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(OperationDBAdapter.class.getSimpleName(), "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The upgrade copies nothing: the table is dropped and rebuilt empty, so every stored
            // row is lost.
            db.execSQL("DROP TABLE IF EXISTS table_operation");
            onCreate(db);
        }

    }

    public OperationDBAdapter(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Must run before any other method, since insert, delete and fetch all use mDb; returning this
     * allows new OperationDBAdapter(ctx).open() in one expression.
     */
    public OperationDBAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails; inserting twice for the same
     * contact adds a second row.
     */
    public long insertOperationInfo(long contact_id, long operation_id, int operation_flag) {
        ContentValues initialValues = new ContentValues();
        //put里面的参数，key要和table的列名一样
        initialValues.put("contact_id", contact_id);
        initialValues.put("contact_operation_id", operation_id);
        initialValues.put("contact_operation_flag", operation_flag);
        //往数据库里插入
        return mDb.insert("table_operation", null, initialValues);
    }

    public boolean deleteOperationInfo(long contact_id) {
        // Removes every row for the contact and reports true if at least one row went.
        return mDb.delete("table_operation", "contact_id=" + contact_id, null) > 0;
    }

    public Cursor fetchOperationInfo(long contactId) throws SQLException {
        // The distinct flag merges identical rows; the returned cursor is already on its first
        // row, or empty when the contact has none, and the caller must close it.
        Cursor mCursor = mDb.query(true, "table_operation", new String[] {
                "contact_id", "contact_operation_id", "contact_operation_flag"
        }, "contact_id=" + contactId, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
}
