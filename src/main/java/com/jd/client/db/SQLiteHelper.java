/*
 * Creates and upgrades a SQLite database from an IDatabaseInfo. On creation it runs each table's
 * create statement and then each initial query, in list order. On upgrade it drops every listed
 * table and creates the schema again, losing the rows those tables held.
 */
package com.jd.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jd.client.db.table.Table;
import com.jd.utils.log.L;

public class SQLiteHelper extends SQLiteOpenHelper {

	private final IDatabaseInfo dbInfo;

	public SQLiteHelper(Context context, IDatabaseInfo dbInfo) {
		// The name and version are read from dbInfo once, here. A stored version lower than this
		// one makes the framework call onUpgrade.
		super(context, dbInfo.getName(), null, dbInfo.getVersion());
		this.dbInfo = dbInfo;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Either list may be null, and that step is then skipped.
		if (dbInfo.getTableList() != null) {
			executeTableCreationQuery(database);
		}
		if (dbInfo.getInitialQueryList() != null) {
			executeInitialQuery(database);
		}
	}

	private void executeTableCreationQuery(SQLiteDatabase database) {
		for (Table table : dbInfo.getTableList()) {
			database.execSQL(table.getCreateQuery());
			L.i("Creating table: " + table.getName());
		}
	}

	private void executeInitialQuery(SQLiteDatabase database) {
		for (String query : dbInfo.getInitialQueryList()) {
			database.execSQL(query);
			L.i("Executing query: " + query);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		L.i("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// This loop has no null check, so the table list must not be null when the version rises.
		for (Table table : dbInfo.getTableList()) {
			database.execSQL(table.getDeleteQuery());
		}
		// The initial queries run again too, because onCreate repeats both steps.
		onCreate(database);
	}
}
