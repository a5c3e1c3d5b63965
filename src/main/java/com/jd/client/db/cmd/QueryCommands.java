/*
 * Builds the package-private query commands that callers hand to DatabaseClient. Shorter overloads
 * pass null for the omitted where clause or listener. A null where clause makes Select read every
 * row and Remove delete every row. A null listener leaves the command as its own handler, which
 * discards results.
 */
package com.jd.client.db.cmd;

import android.content.ContentValues;
import android.database.Cursor;

import com.jd.client.model.ICommandEvent;

import java.util.List;

public class QueryCommands {

	/**
	 * Not instantiable; only the nested static builders are used.
	 */
	private QueryCommands() {

	}

	public static class Select {
		public static IQueryCommand build(String tableName) {
			return build(tableName, null, null);
		}

		public static IQueryCommand build(String tableName,
				String whereClause) {
			return build(tableName, whereClause, null);
		}

		public static IQueryCommand build(String tableName,
				String whereClause, ICommandEvent<Cursor> listener) {
			QuerySelect query = new QuerySelect(tableName, whereClause);
			// Null is accepted here, because getEventListener then falls back to the command
			// itself.
			query.addEventListener(listener);
			return query;
		}

	}

	public static class Insert {
		/**
		 * Each ContentValues becomes one row, and the listener receives one result per entry.
		 */
		public static IQueryCommand build(String tableName, List<ContentValues> values) {
			return build(tableName, values, null);
		}

		public static IQueryCommand build(String tableName,
				List<ContentValues> values, ICommandEvent<Long> listener) {
			QueryInsert query = new QueryInsert(tableName, values);
			query.addEventListener(listener);
			return query;
		}
	}

	public static class Remove {
		public static IQueryCommand build(String tableName) {
			// With no where clause, every row of the table is deleted.
			return build(tableName, null, null);
		}

		public static IQueryCommand build(String tableName,
				String whereClause) {
			return build(tableName, whereClause, null);
		}

		public static IQueryCommand build(String tableName,
				String whereClause, ICommandEvent<Long> listener) {
			QueryRemove query = new QueryRemove(tableName, whereClause);
			query.addEventListener(listener);
			return query;
		}
	}

}
