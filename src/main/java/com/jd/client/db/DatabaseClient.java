/*
 * Runs one query command against a SQLite database inside a transaction. initSQLiteHelper must be
 * called before any command runs. Each run opens a writable database, commits only if the command
 * returns normally, then closes the database.
 */
package com.jd.client.db;

import android.database.sqlite.SQLiteDatabase;

import com.jd.client.db.cmd.IQueryCommand;
import com.jd.client.model.Client;

import junit.framework.Assert;

public class DatabaseClient extends Client<IQueryCommand> {

	private SQLiteHelper dbHelper;
	private SQLiteDatabase database;

	public DatabaseClient() {

	}

	public void initSQLiteHelper(SQLiteHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	@Override
	protected void executeCommand(IQueryCommand command) {
		Assert.assertNotNull("SQLiteHelper wasn`t initialized", dbHelper);
		Assert.assertNotNull("Query wasn`t initialized", command);
		// The previous run closed the database, so a fresh handle is fetched for every command.
		database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			command.execute(database);
			database.setTransactionSuccessful();
		} finally {
			// Once begun, the transaction is always ended and the database closed, even if the
			// command throws.
			database.endTransaction();
			database.close();
		}
	}

}
