/*
 * Reads and writes forecast widget theme rows in table_forecast_widget through the shared
 * DatabaseFacade. getData turns each row into a Forecasts object, and saveData turns an object
 * into column values. Every public method opens the facade, does its work and closes it in a
 * finally block, so the facade is released even when a query throws. The active column works as a
 * selection flag: setActive clears it on every flagged row before setting it on one id.
 */
package com.galrobex.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.galrobex.db.DatabaseFacade;
import com.galrobex.db.SQLiteHelper;
import com.galrobex.themes.vo.Forecasts;

import java.util.ArrayList;
import java.util.List;

public class ForecastsDAO {

	/**
	 * Returns the first row whose active flag is 1. When no row is flagged, the freshly
	 * constructed Forecasts is returned unchanged, so callers get an empty object rather than
	 * null.
	 */
	public static Forecasts getActive() {
		Cursor cursor = null;
		Forecasts vo = new Forecasts();
		DatabaseFacade d = DatabaseFacade.instance().open();

		try {
			String where = "active=1";
			cursor = d.getAllRecords("table_forecast_widget", null, where);

			boolean next = cursor.moveToFirst();
			if (next) {

				vo = getData(cursor);
			}

			return vo;
		} finally {
			if (cursor != null)
				cursor.close();

			d.close();
		}
	}

	public static long setActive(long id) {
		Cursor cursor = null;

		DatabaseFacade d = DatabaseFacade.instance().open();

		try {
			// Clearing comes before setting so that a row that is already active ends up flagged;
			// in the reverse order the clear would unset it again. If id matches no row, every row
			// is left inactive.
			ContentValues content = new ContentValues();
			content.put("active", 0);
			String where = "active=1";
			d.update("table_forecast_widget", where, content);

			ContentValues active = new ContentValues();
			active.put("active", 1);
			String where2 = "_id=" + id;
			// Only the second update's result is returned; the result of the clearing update is
			// discarded.
			return d.update("table_forecast_widget", where2, active);

		} finally {
			if (cursor != null)
				cursor.close();

			d.close();
		}
	}

	/**
	 * Looks up one row by primary key; an unknown id yields the empty Forecasts built above.
	 */
	public static Forecasts get(long id) {
		Cursor cursor = null;

		Forecasts vo = new Forecasts();
		DatabaseFacade d = DatabaseFacade.instance().open();

		try {
			String where = "_id=" + id;
			cursor = d.getAllRecords("table_forecast_widget", null, where);

			boolean next = cursor.moveToFirst();
			if (next) {

				vo = getData(cursor);
			}

			return vo;
		} finally {
			if (cursor != null)
				cursor.close();

			d.close();
		}
	}

	/**
	 * Walks the whole table from moveToFirst until moveToNext returns false; an empty table yields
	 * an empty list.
	 */
	public static List<Forecasts> get() {
		Cursor cursor = null;
		List<Forecasts> list = new ArrayList<Forecasts>();
		DatabaseFacade d = DatabaseFacade.instance().open();

		String where = null;

		try {

			cursor = d.getAllRecords("table_forecast_widget", null, where);

			boolean next = cursor.moveToFirst();
			while (next) {
				Forecasts vo = getData(cursor);
				list.add(vo);

				next = cursor.moveToNext();
			}

			return list;
		} finally {
			if (cursor != null)
				cursor.close();

			d.close();
		}
	}

	/**
	 * Opens the facade around saveData, which uses the already opened instance without opening it
	 * itself. It returns -1 when the insert fails; an exception from saveData propagates.
	 */
	public static long save(Forecasts forecasts) {
		DatabaseFacade d = DatabaseFacade.instance().open();

		long id = -1;
		try {
			id = saveData(forecasts);
		} finally {
			d.close();
		}

		return id;
	}

	public static void remove(long id) {
		DatabaseFacade d = DatabaseFacade.instance().open();
		
		try {
			String where = "_id=" + id;
			d.delete("table_forecast_widget", where);
		} finally {
			d.close();
		}
	}

	/**
	 * Leaves out _id so the database assigns it. It takes the facade with instance() and never
	 * calls open(), so it relies on the caller having opened it, as save does.
	 */
	private static long saveData(Forecasts forecasts) {

		String name = forecasts.getName();
		int bg_bottom = forecasts.getBgBottom();

		int preview = forecasts.getPreview();
		int active = SQLiteHelper.boolToInt(forecasts.isActive());

		ContentValues data = new ContentValues();
		data.put("name", name);
		data.put("bg_bottom", bg_bottom);

		data.put("preview", preview);
		data.put("active", active);

		DatabaseFacade d = DatabaseFacade.instance();

		return d.save("table_forecast_widget", data);
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must position the cursor first.
	 * Columns are found by name, so the query must return all five of them.
	 */
	private static Forecasts getData(Cursor cursor) {

		int _idTag = cursor.getColumnIndex("_id");
		int nameTag = cursor.getColumnIndex("name");
		int bgBottomTag = cursor.getColumnIndex("bg_bottom");

		int previewTag = cursor.getColumnIndex("preview");
		int activeTag = cursor.getColumnIndex("active");

		long id = cursor.getLong(_idTag);
		String name = cursor.getString(nameTag);
		int bg_bottom = cursor.getInt(bgBottomTag);

		int preview = cursor.getInt(previewTag);
		boolean active = SQLiteHelper.intToBool(cursor.getInt(activeTag));

		Forecasts vo = new Forecasts();

		vo.setId(id);
		vo.setName(name);
		vo.setBgBottom(bg_bottom);

		vo.setPreview(preview);
		vo.setActive(active);

		return vo;
	}

}
