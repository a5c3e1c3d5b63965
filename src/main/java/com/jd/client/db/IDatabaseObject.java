/*
 * Contract for an object stored in a Table: its insert values, a where clause for a given int, and
 * loading its fields from a cursor row.
 */
package com.jd.client.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jd.client.db.table.Table;

public interface IDatabaseObject {

	Table getTable();

	ContentValues getInsertQueryValues();

	String getWhereClause(int version);

	void parseSelectQueryData(Cursor cursor);
}
