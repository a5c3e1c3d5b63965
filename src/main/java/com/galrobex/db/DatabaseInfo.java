/*
 * Supplies what SQLiteHelper needs: table definitions, seed statements run after them, a Context,
 * the file name and the schema version.
 */
package com.galrobex.db;

import android.content.Context;

import com.galrobex.db.table.Table;

import java.util.List;

public interface DatabaseInfo {
    public List<Table> getTableList();

    public List<String> getQueryList();

    public Context getContext();

    public String getDatabaseName();

    public int getDatabaseVersion();
}
