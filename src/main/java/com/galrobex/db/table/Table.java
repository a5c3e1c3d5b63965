/*
 * Builds a SQL CREATE TABLE statement in one StringBuilder. The constructor writes the header,
 * addColumn records each column's definition, and build appends the column list and closing text.
 * getCreateQuery returns the builder as it stands, so it is complete only after build.
 */
package com.galrobex.db.table;

import com.jd.client.db.table.ColumnType;

import java.util.LinkedHashMap;
import java.util.Map;

public class Table {
    private final String tableName;
    /**
     * LinkedHashMap keeps columns in first-added order; adding a name again replaces its
     * definition but keeps its position.
     */
    private final Map<String, String> columnsMap = new LinkedHashMap<String, String>();

    private final StringBuilder query = new StringBuilder();

    public Table(String tableName) {
        this.tableName = tableName;

        query.append("CREATE TABLE ");
        query.append(tableName);
        query.append("(");
    }

    public void addColumn(String columnName, ColumnType dataType, ColumnConstraint constraints) {
        final String value = new StringBuilder().append(dataType.toString()).append(" ").append(constraints.toString()).toString();
        columnsMap.put(columnName, value);
    }

    public void addColumn(String columnName, ColumnType dataType) {
        columnsMap.put(columnName, dataType.toString());
    }

    /**
     * Call once, after every addColumn, since each call appends to the same builder: a map holding
     * a→X and b→Y on table t yields CREATE TABLE t(a X,b Y);.
     */
    public void build() {
        for (final Map.Entry<String, String> entry : columnsMap.entrySet()) {
            String columnName = entry.getKey();
            final String columnValue = entry.getValue();
            query.append(columnName);
            query.append(" ");
            query.append(columnValue);
            query.append(",");
        }

        // Drop the trailing comma
        query.deleteCharAt(query.length() - 1);

        query.append(");");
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
