/*
 * Supplies SQLiteHelper with the database name, schema version, tables to create and SQL to run
 * after them.
 */
package com.jd.client.db;

import com.jd.client.db.table.Table;

import java.util.List;

public interface IDatabaseInfo {

	String getName();

	int getVersion();

	List<Table> getTableList();

	List<String> getInitialQueryList();

}
