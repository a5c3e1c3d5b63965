/*
 * Inserts a list of rows into one table, passing each insert's result to the listener as it goes.
 */
package com.jd.client.db.cmd;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;

import java.util.List;

class QueryInsert implements IQueryCommand, ICommandListener<Long> {

	private final String tableName;
	private final List<ContentValues> insertValueList;
	private ICommandEvent<Long> event;

	public QueryInsert(String tableName, List<ContentValues> insertValueList) {
		this.tableName = tableName;
		this.insertValueList = insertValueList;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		// Rows go in list order, and a null list throws here.
		for (ContentValues value : insertValueList) {
			// insert returns the new row id, or -1 for a failed row instead of throwing. The
			// listener then sees -1, and later rows are still inserted.
			long result = database.insert(tableName, null, value);
			getEventListener().processInBackground(result);
		}
	}

	@Override
	public void addEventListener(ICommandEvent<Long> event) {
		this.event = event;
	}

	@Override
	public ICommandEvent<Long> getEventListener() {
		// Without a registered listener the command handles results itself, and its handler
		// ignores them.
		return event != null ? event : this;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute() {
	}

	@Override
	public void processInBackground(Long data) {
	}

	@Override
	public String toString() {
		return QueryInsert.class.getSimpleName();
	}

}
