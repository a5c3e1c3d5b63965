/*
 * Keeps one process-wide SQLiteDatabase behind a reference count: instance(Context) must run once
 * before instance(), and each open() needs a matching close(). The first open() builds a
 * SQLiteHelper over WidgetDatabaseInfo and takes a writable connection, and the last close()
 * releases it. Every query, write and transaction method uses that connection, so these methods
 * only work between an open() and its final close().
 */
package com.galrobex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galrobex.base.WidgetDatabaseInfo;

public class DatabaseFacade {
    public static final String TAG = DatabaseFacade.class.getSimpleName();
    private final Context context;
    private SQLiteDatabase db;
    private SQLiteHelper dbHelper;
    /**
     * Number of open() calls minus close() calls; the connection exists only while this is above
     * zero.
     */
    private int openCounter = 0;

    private DatabaseFacade(Context theContext) {
        context = theContext;
    }

    private static DatabaseFacade instance;

    /**
     * Synchronized so that two first callers cannot build two facades; the Context from the first
     * call is kept and later ones are ignored.
     */
    public synchronized static DatabaseFacade instance(Context theContext) {
        if (instance == null) {
            instance = new DatabaseFacade(theContext);
        }
        return instance;
    }

    public static DatabaseFacade instance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Called method on uninitialized database facade");
    }

    /**
     * Pair with setTransactionSuccessful() and endTransactions(); ending without marking success
     * rolls the work back.
     */
    public void beginTransactions() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransactions() {
        db.endTransaction();
    }

    public synchronized DatabaseFacade open() throws SQLException {
        try {
            if (openCounter == 0) {
                dbHelper = new SQLiteHelper(new WidgetDatabaseInfo(context));
                db = dbHelper.getWritableDatabase();
            }
        } finally {
            // The count is raised in finally, so a call whose open throws still counts and still
            // needs a close().
            openCounter++;
        }
        return this;
    }

    public synchronized void close() {
        try {
            if (openCounter == 1) {
                // db is null if no open() has ever succeeded; after a failed reopen it still holds
                // the earlier, already closed connection.
                if (db != null) {
                    db.close();
                }
                dbHelper.close();
            }
        } finally {
            // Example: two open() calls, then three close() calls: the count goes 2 to 1, then 1
            // to 0 and closes the connection, then 0 to -1 and throws.
            if (--openCounter < 0) {
                throw new RuntimeException("database is already closed");
            }
        }
    }

    /**
     * Runs a DISTINCT query with no selection args, so the where clause must hold its values
     * inline; returns true when at least one row matches, and closes the cursor before returning.
     */
    public boolean containsRecord(String theTable, String theWhereClause, String[] theColumns) {
        boolean result;
        Cursor cursor = db.query(true, theTable, theColumns, theWhereClause, null, null, null,
                null, null);
        if (cursor.getCount() > 0) {
            result = true;
        } else {
            result = false;
        }
        cursor.close();
        return result;
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long save(String theTable, ContentValues theValues) {
        return db.insert(theTable, null, theValues);
    }

    /**
     * Same as delete but drops the row count.
     */
    public void remove(String theTable, String whereClause) {
        delete(theTable, whereClause);
    }

    public int update(String theTable, String theWhereClause, ContentValues theValues) {
        return db.update(theTable, theValues, theWhereClause, null);
    }

    /**
     * Returns the number of rows deleted; a null where clause deletes every row.
     */
    public int delete(String theTable, String theWhereClause) {
        return db.delete(theTable, theWhereClause, null);
    }

    /**
     * Each getAllRecords overload returns an open cursor that the caller must close.
     */
    public Cursor getAllRecords(String theTable, String[] theColumns, String theSelection) {
        return db.query(false, theTable, theColumns, theSelection, null,
                null, null, null, null);
    }

    public Cursor getAllRecords(String theTable, String[] theColumns, String theSelection,
            String theOrderBy) {

        return db.query(false, theTable, theColumns, theSelection, null,
                null, null, theOrderBy, null);

    }

    public Cursor getAllRecords(String theTable, String[] theColumns, String theSelection,
            String theOrderBy, String theLimit) {

        return db.query(false, theTable, theColumns, theSelection,
                null, null, null, theOrderBy, theLimit);
    }

    /**
     * Runs the SQL as given, binding theSelectionArgs to its ? placeholders in order.
     */
    public Cursor getAllRecords(String theQuery, String[] theSelectionArgs) {

        return db.rawQuery(theQuery, theSelectionArgs);
    }
}
