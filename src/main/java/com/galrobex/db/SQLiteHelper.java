package com.galrobex.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrobex.base.L;
import com.galrobex.db.table.Table;

import java.util.List;

/**
 * Builds the schema from a DatabaseInfo and recreates it whenever the version is raised.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private final DatabaseInfo dbInfo;

    public SQLiteHelper(DatabaseInfo dbInfo) {
        super(dbInfo.getContext(), dbInfo.getDatabaseName(), null, dbInfo.getDatabaseVersion());
        this.dbInfo = dbInfo;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Tables are created before the seed statements run, since the inserts need their tables
        // to exist.
        final List<Table> tables = dbInfo.getTableList();
        final List<String> queries = dbInfo.getQueryList();

        for (Table table : tables) {
            database.execSQL(table.getCreateQuery());
            L.i(table.getCreateQuery());
            L.i("Creating table: " + table.getName());
        }
        for (String query : queries) {
            database.execSQL(query);
            L.i("Executing SQL statement: " + query);
        }
    }

    /**
     * SQLite has no boolean type; flags are stored as 0 or 1, and any non-zero value reads as
     * true.
     */
    public static boolean intToBool(int theValue) {
        return theValue != 0;
    }

    public static int boolToInt(boolean theValue) {
        return theValue ? 1 : 0;
    }

    /**
     * Runs only when the version is raised: every listed table is dropped and rebuilt from the
     * seed inserts, losing stored weather and widget data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        L.i("Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");

        final List<Table> tables = dbInfo.getTableList();

        for (Table table : tables) {
            database.execSQL(table.getDeleteQuery());
        }
        onCreate(database);
    }
}
