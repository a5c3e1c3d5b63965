/*
 * Builds a CREATE TABLE statement: columns are added first, build writes them in insertion order,
 * and getCreateQuery returns the text. For example, table t with columns a and b gives "CREATE
 * TABLE t(a X,b Y);", where X and Y are each column's type text.
 */
package com.jd.client.db.table;

import java.util.LinkedHashMap;
import java.util.Map;

public class Table {

	private final String tableName;
	private final Map<String, String> columnsMap;

	private final StringBuilder query;

	public Table(String tableName) {
		this.columnsMap = new LinkedHashMap<String, String>();
		this.query = new StringBuilder();
		this.tableName = tableName;

		query.append("CREATE TABLE ");
		query.append(tableName);
		query.append("(");
	}

	public void addColumn(String columnName, ColumnType dataType, ColumnConstraint constraints) {
		String value = dataType.toString() + " " + constraints.toString();
		// A repeated column name replaces the earlier definition but keeps its first position,
		// since LinkedHashMap keeps insertion order.
		columnsMap.put(columnName, value);
	}

	public void addColumn(String columnName, ColumnType dataType) {
		columnsMap.put(columnName, dataType.toString());
	}

	public void build() {
		// With no columns the statement stays unfinished as "CREATE TABLE t(".
		if (columnsMap.size() == 0) {
			return;
		}
		for (Map.Entry<String, String> entry : columnsMap.entrySet()) {
			String columnName = entry.getKey();
			String columnValue = entry.getValue();
			query.append(columnName);
			query.append(" ");
			query.append(columnValue);
			query.append(",");
		}
		// Drops the comma left after the last column.
		query.deleteCharAt(query.length() - 1);
		query.append(");");
		// After clearing, a later build with no new columns returns early and leaves the statement
		// unchanged.
		columnsMap.clear();
	}

	public String getCreateQuery() {
		return query.toString();
	}

	public String getDeleteQuery() {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	public String getName() {
		return tableName;
	}

}
