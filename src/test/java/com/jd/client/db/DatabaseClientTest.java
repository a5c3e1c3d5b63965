/*
 * Builds a DatabaseClient over an SQLiteHelper whose schema is one city table with a unique name
 * column, seeded with a single Paris row. Each test queues insert, select and remove commands, and
 * RecordingEvent listeners record inserted row ids, selected names and removed row counts. The
 * second test opens the same database file again at a higher version and checks that only the seed
 * row remains.
 */
package com.jd.client.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.galrobex.AppTestRunner;
import com.jd.client.db.cmd.QueryCommands;
import com.jd.client.db.table.ColumnConstraint;
import com.jd.client.db.table.ColumnType;
import com.jd.client.db.table.Table;
import com.jd.client.model.RecordingEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 22: the library's database commands through DatabaseClient and its SQLiteHelper.
 */
@RunWith(AppTestRunner.class)
public class DatabaseClientTest {

	/**
	 * Each call makes a new client and helper on the same "library.db" file, so passing a higher
	 * version than before makes the helper run its upgrade path on the existing file.
	 */
	private static DatabaseClient client(final int version) {
		DatabaseClient client = new DatabaseClient();
		client.initSQLiteHelper(new SQLiteHelper(RuntimeEnvironment.getApplication(), new IDatabaseInfo() {
			public String getName() { return "library.db"; }

			public int getVersion() { return version; }

			public List<Table> getTableList() {
				Table city = new Table("city");
				city.addColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY);
				city.addColumn("name", ColumnType.TEXT, ColumnConstraint.UNIQUE);
				// The table is built here, before it is handed to the helper.
				city.build();
				return Collections.singletonList(city);
			}

			public List<String> getInitialQueryList() {
				// The seed row goes in first, so Paris takes id 1 and later inserts start at 2.
				return Collections.singletonList("INSERT INTO city(name) VALUES('Paris')");
			}
		}));
		return client;
	}

	private static ContentValues city(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return values;
	}

	private static RecordingEvent<Cursor> names() {
		return new RecordingEvent<Cursor>() {
			@Override
			protected Object read(Cursor cursor) {
				return cursor.getString(cursor.getColumnIndexOrThrow("name"));
			}
		};
	}

	@Test
	public void insertSelectAndRemoveRunInTheSeededTables() throws Exception {
		DatabaseClient client = client(1);
		RecordingEvent<Long> inserted = new RecordingEvent<Long>();
		RecordingEvent<Cursor> selected = names();
		RecordingEvent<Long> removed = new RecordingEvent<Long>();
		client.execute(QueryCommands.Insert.build("city", Arrays.asList(city("Rome"), city("Oslo")), inserted));
		client.execute(QueryCommands.Select.build("city", null, selected));
		// Only Rome matches 'R%', so one row is removed; the null condition that follows removes
		// the remaining two, Paris and Oslo.
		client.execute(QueryCommands.Remove.build("city", "name LIKE 'R%'", removed));
		client.execute(QueryCommands.Remove.build("city", null, removed));
		// Only the last listener is awaited; the other assertions assume the commands queued
		// before it have already finished.
		removed.awaitCommands(2);

		assertEquals(Arrays.asList(2L, 3L), inserted.results);
		// A two-row insert still fires a single pre and a single post event.
		assertEquals(Arrays.asList("pre on main", "post on main"),
				inserted.events);
		assertEquals(Arrays.asList("Paris", "Rome", "Oslo"), selected.results);
		assertEquals(Arrays.asList(1L, 2L), removed.results);
	}

	@Test
	public void failedRowsAreReportedAndAnUpgradeRebuildsTheTables() throws Exception {
		DatabaseClient client = client(1);
		RecordingEvent<Long> inserted = new RecordingEvent<Long>();
		RecordingEvent<Cursor> missing = names();
		client.execute(QueryCommands.Insert.build("city", Arrays.asList(city("Paris"), city("Rome")), inserted));
		client.execute(QueryCommands.Select.build("no_such_table", null, missing));
		missing.awaitCommands(1);
		assertEquals("a duplicate gives -1, the next row still goes in", Arrays.asList(-1L, 2L), inserted.results);
		// A select on a table that does not exist still ends with pre and post events, and gives
		// no results.
		assertEquals(Arrays.asList("pre on main", "post on main"), missing.events);

		RecordingEvent<Cursor> selected = names();
		// After the upgrade, Rome from the first half of the test is gone and only the seeded
		// Paris is left.
		client(2).execute(QueryCommands.Select.build("city", null, selected));
		selected.awaitCommands(1);
		assertEquals(Arrays.asList("Paris"), selected.results);
	}
}
