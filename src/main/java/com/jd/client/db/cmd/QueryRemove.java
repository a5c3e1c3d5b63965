/*
 * Deletes the rows of one table that match an optional where clause, and passes the deleted-row
 * count to the listener.
 */
package com.jd.client.db.cmd;

import android.database.sqlite.SQLiteDatabase;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;

class QueryRemove implements IQueryCommand, ICommandListener<Long> {

	private final String tableName;
	private final String whereClause;
	private ICommandEvent<Long> event;

	public QueryRemove(String tableName) {
		// A null where clause here means every row is removed when the command runs.
		this(tableName, null);
	}

	public QueryRemove(String tableName, String whereClause) {
		this.tableName = tableName;
		this.whereClause = whereClause;
	}

	@Override
	public void addEventListener(ICommandEvent<Long> event) {
		this.event = event;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		// "1" matches every row, so all rows are removed and counted
		String newWhereClause = whereClause == null ? "1" : whereClause;
		// No selection arguments are passed, so the clause must carry its values inline, as in "id
		// = 5".
		long result = database.delete(tableName, newWhereClause, null);
		// delete returns an int, which is widened to long to fit the listener type. For example, 3
		// matching rows report 3.
		getEventListener().processInBackground(result);
	}

	@Override
	public ICommandEvent<Long> getEventListener() {
		// With no listener set, the count goes to this command's own handler, which ignores it.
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
		return QueryRemove.class.getSimpleName();
	}

}
