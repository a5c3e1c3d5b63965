/*
 * Marks the commands DatabaseClient runs, each receiving the open SQLiteDatabase as its execute
 * parameter.
 */
package com.jd.client.db.cmd;

import android.database.sqlite.SQLiteDatabase;

import com.jd.client.model.ICommand;

public interface IQueryCommand extends ICommand<SQLiteDatabase> {
}
