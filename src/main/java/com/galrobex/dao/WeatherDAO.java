/*
 * Reads, writes and deletes rows of table_weather through DatabaseFacade, converting between
 * Cursor rows and Weather objects. Each public method opens the shared facade, does one operation
 * and closes it in finally. getData and saveData do the column mapping and run only between those
 * open and close calls. Rows are selected by _id or date, with each selection string built by
 * appending a numeric argument, e.g. "_id=2".
 */
package com.galrobex.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.galrobex.db.DatabaseFacade;
import com.galrobex.weather.vo.Weather;

import java.util.ArrayList;
import java.util.List;

final public class WeatherDAO {
	/**
	 * Returns the first row whose date column equals the argument. When none matches it returns a
	 * fresh blank Weather, never null, so callers must inspect fields to detect "not found"; any
	 * further matching rows are ignored.
	 */
	public static Weather get(long date) {
		Cursor c = null;
		Weather result = new Weather();
		
		DatabaseFacade db = DatabaseFacade.instance().open();
		try {
			String selection = "date=" + date;
			c = db.getAllRecords("table_weather", null, selection);

			boolean ok = c.moveToFirst();
			if (ok) {
				result = getData(c);
			}
		} finally {
			// c is still null when getAllRecords throws, so it is checked before closing; the
			// database is closed either way.
			if (c != null) {
				c.close();
			}
			db.close();
		}
		
		return result;
	}
	
	/**
	 * Collects every row with this _id in cursor order, or returns an empty list when none match.
	 * WeatherFacade stores a whole forecast under _id 1 or 2 and reads it back through this
	 * method.
	 */
	public static List<Weather> get(int id) {
		Cursor c = null;
		List<Weather> result = new ArrayList<Weather>();
		
		DatabaseFacade db = DatabaseFacade.instance().open();
		try {
			String selection = "_id=" + id;
			c = db.getAllRecords("table_weather", null, selection);

			// moveToFirst is false on an empty cursor, so the loop body never runs.
			boolean ok = c.moveToFirst();
			while (ok) {
				result.add(getData(c));
				ok = c.moveToNext();
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return result;
	}
	
	/**
	 * Returns the value that DatabaseFacade.save gives back: the new row id, or -1 when the insert
	 * fails. An exception from saveData propagates.
	 */
	public static long save(Weather weather) {
		long result = -1;
		
		DatabaseFacade db = DatabaseFacade.instance().open();
		try {
			result = saveData(weather);
		} finally {
			db.close();
		}
		
		return result;
	}

	/**
	 * Deletes every row with this _id; WeatherFacade uses it to clear a stored forecast before
	 * saving a new one.
	 */
	public static void remove(long id) {
		DatabaseFacade db = DatabaseFacade.instance().open();
		try {
			String where = "_id=" + id;
			db.delete("table_weather", where);
		} finally {
			db.close();
		}
	}

	/**
	 * Copies the thirteen Weather fields into ContentValues keyed by the same column names getData
	 * reads back, so a renamed column must change in both places. The _id comes from the Weather
	 * object itself, and the insert goes through DatabaseFacade.instance() while save holds it
	 * open.
	 */
	private static long saveData(Weather weather) {
		long id = weather.getId();
		String city = weather.getCity();
		String condition = weather.getCondition();
		long date = weather.getDate();
		int high_c = weather.getTempHighC();
		int high_f = weather.getTempHighF();
		int low_c = weather.getTempLowC();
		int low_f = weather.getTempLowF();
		String icon = weather.getIcon();
		String humidity = weather.getHumidity();
		String wind = weather.getWind();
		String windDirection = weather.getWindDirection();
		String windMiles = weather.getWindMiles();
		
		ContentValues values = new ContentValues();
		values.put("_id", id);	
		values.put("city", city);	
		values.put("condition", condition);	
		values.put("date", date);	
		values.put("tempHighF", high_f);	
		values.put("tempLowF", low_f);	
		values.put("tempHighC", high_c);	
		values.put("tempLowC", low_c);	
		values.put("icon", icon);
		values.put("humidity", humidity);
		values.put("wind", wind);
		values.put("windDirection", windDirection);
		values.put("windMiles", windMiles);
		
		return DatabaseFacade.instance().save("table_weather", values);
	}

	/**
	 * Looks up each column by name, so the column order of the query does not matter. It reads
	 * only the cursor's current row and never moves it, which lets get(int) call it once per
	 * moveToNext.
	 */
	private static Weather getData(Cursor c) {

		final int idIndex = c.getColumnIndex("_id");
		final int cityIndex = c.getColumnIndex("city");
		final int conditionIndex = c.getColumnIndex("condition");
		final int dateIndex = c.getColumnIndex("date");
		final int highFIndex = c.getColumnIndex("tempHighF");
		final int lowFIndex = c.getColumnIndex("tempLowF");
		final int highCIndex = c.getColumnIndex("tempHighC");
		final int lowCIndex = c.getColumnIndex("tempLowC");
		final int iconIndex = c.getColumnIndex("icon");
		final int humidityIndex = c.getColumnIndex("humidity");
		final int windIndex = c.getColumnIndex("wind");
		final int windDirectionIndex = c.getColumnIndex("windDirection");
		final int windMilesIndex = c.getColumnIndex("windMiles");

		final long id = c.getLong(idIndex);
		final String city = c.getString(cityIndex);
		final String condition = c.getString(conditionIndex);
		final long date = c.getLong(dateIndex);
		final int high_c = c.getInt(highCIndex);
		final int high_f = c.getInt(highFIndex);
		final int low_c = c.getInt(lowCIndex);
		final int low_f = c.getInt(lowFIndex);
		final String icon = c.getString(iconIndex);
		final String humidity = c.getString(humidityIndex);
		final String wind = c.getString(windIndex);
		final String windDirection = c.getString(windDirectionIndex);
		final String windMiles = c.getString(windMilesIndex);

		Weather result = new Weather();
		result.setId(id);
		result.setCity(city);
		result.setCondition(condition);
		result.setDate(date);
		result.setTempHighC(high_c);
		result.setTempHighF(high_f);
		result.setTempLowC(low_c);
		result.setTempLowF(low_f);
		result.setIcon(icon);
		result.setHumidity(humidity);
		result.setWind(wind);
		result.setWindDirection(windDirection);
		result.setWindMiles(windMiles);

		return result;
	}
}
