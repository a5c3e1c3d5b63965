/*
 * Reads all columns of the rows in one table that match an optional where clause. It hands the
 * cursor to the listener once per row and closes it afterwards.
 */
package com.jd.client.db.cmd;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;

class QuerySelect implements IQueryCommand, ICommandListener<Cursor> {

	private final String tableName;
	private final String whereClause;
	private ICommandEvent<Cursor> event;

	public QuerySelect(String tableName) {
		this(tableName, null);
	}

	public QuerySelect(String tableName, String whereClause) {
		this.tableName = tableName;
		this.whereClause = whereClause;
	}

	@Override
	public void addEventListener(ICommandEvent<Cursor> event) {
		this.event = event;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		Cursor cursor = null;
		try {
			// Null columns select every column, and a null where clause matches every row. With no
			// order given, the row order is whatever SQLite returns.
			cursor = database.query(tableName, null, whereClause, null, null, null, null);
			for (boolean isCursor = cursor.moveToFirst(); isCursor; isCursor = cursor.moveToNext()) {
				// The same cursor object is passed every time, positioned on the current row. The
				// listener must read the values during the call and must not keep the cursor.
				getEventListener().processInBackground(cursor);
			}
		} finally {
			// The cursor is still null if query threw, so there is nothing to close.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public ICommandEvent<Cursor> getEventListener() {
		return event != null ? event : this;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute() {
	}

	@Override
	public void processInBackground(Cursor data) {
	}

	@Override
	public String toString() {
		return QuerySelect.class.getSimpleName();
	}

}
