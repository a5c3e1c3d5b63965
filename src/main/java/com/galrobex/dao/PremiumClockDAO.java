/*
 * Stores premium clock widget themes in table_premium_clock_widget through the shared
 * DatabaseFacade. getData maps rows to PremiumClock objects, and saveData maps objects to column
 * values. Each public method opens the facade and closes it in a finally block. Rows are grouped
 * by layoutId, and the active flag is scoped to that group: getActive and setActive only look at
 * rows of one layoutId, so each layout can keep its own active theme. Besides the background,
 * preview and layout values, every row carries ten int columns named zero through nine.
 */
package com.galrobex.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.galrobex.db.DatabaseFacade;
import com.galrobex.db.SQLiteHelper;
import com.galrobex.themes.vo.PremiumClock;

import java.util.ArrayList;
import java.util.List;

public class PremiumClockDAO {

	/**
	 * Picks the first row that has the given layoutId and active=1. With no match, the new empty
	 * PremiumClock is returned, not null.
	 */
	public static PremiumClock getActive(int layoutId) {
		Cursor cursor = null;
		PremiumClock vo = new PremiumClock();

		DatabaseFacade d = DatabaseFacade.instance().open();

		try {
			String where = "layoutId=" + layoutId
					+ " and active=1";
			cursor = d.getAllRecords("table_premium_clock_widget", null, where);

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

	public static long setActive(long id, int layoutId) {
		Cursor cursor = null;

		DatabaseFacade d = DatabaseFacade.instance().open();

		// Example: layoutId 3 has rows 5 (active) and 7. setActive(7, 3) clears row 5 and then
		// flags row 7. Clearing first keeps the target flagged when it was already active. Only
		// rows of layoutId are cleared, while the second update matches by _id alone, so the
		// target row's own layoutId is never checked.
		try {
			ContentValues content = new ContentValues();
			content.put("active", 0);
			String where = "layoutId=" + layoutId
					+ " and active=1";
			d.update("table_premium_clock_widget", where, content);

			ContentValues active = new ContentValues();
			active.put("active", 1);
			String where2 = "_id=" + id;
			// Returns the second update's result; the result of the clearing update is discarded.
			return d.update("table_premium_clock_widget", where2, active);

		} finally {
			if (cursor != null)
				cursor.close();

			d.close();
		}
	}

	/**
	 * Looks up one row by primary key across all layouts; an unknown id yields an empty
	 * PremiumClock.
	 */
	public static PremiumClock get(long id) {
		Cursor cursor = null;

		PremiumClock vo = new PremiumClock();

		DatabaseFacade d = DatabaseFacade.instance().open();

		try {
			String where = "_id=" + id;
			cursor = d.getAllRecords("table_premium_clock_widget", null, where);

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
	 * Returns every row of every layout, active or not; an empty table gives an empty list.
	 */
	public static List<PremiumClock> get() {
		Cursor cursor = null;
		List<PremiumClock> list = new ArrayList<PremiumClock>();
		DatabaseFacade d = DatabaseFacade.instance().open();

		String where = null;

		try {

			cursor = d.getAllRecords("table_premium_clock_widget", null, where);

			boolean next = cursor.moveToFirst();
			while (next) {
				PremiumClock vo = getData(cursor);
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
	 * Uses the same cursor walk as get(), limited to one layoutId and including inactive rows.
	 */
	public static List<PremiumClock> get(int layoutId) {
		Cursor cursor = null;
		List<PremiumClock> list = new ArrayList<PremiumClock>();
		DatabaseFacade d = DatabaseFacade.instance().open();

		try {
			String where = "layoutId=" + layoutId;
			cursor = d.getAllRecords("table_premium_clock_widget", null, where);

			boolean next = cursor.moveToFirst();
			while (next) {
				PremiumClock vo = getData(cursor);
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
	 * Wraps saveData between opening and closing the facade. It returns -1 when the insert fails;
	 * an exception from saveData propagates.
	 */
	public static long save(PremiumClock premiumClock) {
		DatabaseFacade d = DatabaseFacade.instance().open();

		long id = -1;
		try {
			id = saveData(premiumClock);
		} finally {
			d.close();
		}

		return id;
	}

	public static void remove(long id) {
		DatabaseFacade d = DatabaseFacade.instance().open();
		
		try {
			String where = "_id=" + id;
			d.delete("table_premium_clock_widget", where);
		} finally {
			d.close();
		}
	}

	/**
	 * Builds the insert without _id, so the database assigns it. It takes the facade with
	 * instance() and never opens it, so it must run inside the open/close pair in save.
	 */
	private static long saveData(PremiumClock premiumClock) {

		String name = premiumClock.getName();
		int bg_clock = premiumClock.getBgClock();
		int bg_top = premiumClock.getBgTop();
		int bg_center = premiumClock.getBgCenter();
		int bg_bottom = premiumClock.getBgBottom();

		int preview = premiumClock.getPreview();
		int active = SQLiteHelper.boolToInt(premiumClock.isActive());

		int layoutId = premiumClock.getLayoutId();

		// The ten values zero through nine are copied one to one into columns of the same names,
		// with fifth kept as spelled.
		int zero = premiumClock.getZero();
		int one = premiumClock.getOne();
		int two = premiumClock.getTwo();
		int three = premiumClock.getThree();
		int four = premiumClock.getFour();
		int fifth = premiumClock.getFifth();
		int six = premiumClock.getSix();
		int seven = premiumClock.getSeven();
		int eight = premiumClock.getEight();
		int nine = premiumClock.getNine();

		ContentValues data = new ContentValues();
		data.put("name", name);
		data.put("bg_clock", bg_clock);
		data.put("bg_top", bg_top);
		data.put("bg_center", bg_center);
		data.put("bg_bottom", bg_bottom);

		data.put("preview", preview);
		data.put("active", active);

		data.put("layoutId", layoutId);

		data.put("zero", zero);
		data.put("one", one);
		data.put("two", two);
		data.put("three", three);
		data.put("four", four);
		data.put("fifth", fifth);
		data.put("six", six);
		data.put("seven", seven);
		data.put("eight", eight);
		data.put("nine", nine);

		DatabaseFacade d = DatabaseFacade.instance();

		return d.save("table_premium_clock_widget", data);
	}

	/**
	 * Reads the cursor's current row into a new PremiumClock, so the caller positions the cursor.
	 * Columns are found by name, so any query feeding this must return all of them.
	 */
	private static PremiumClock getData(Cursor cursor) {

		int _idTag = cursor.getColumnIndex("_id");
		int nameTag = cursor.getColumnIndex("name");
		int bg_clockTag = cursor.getColumnIndex("bg_clock");
		int bg_topTag = cursor.getColumnIndex("bg_top");
		int bg_centerTag = cursor.getColumnIndex("bg_center");
		int bg_bottomTag = cursor.getColumnIndex("bg_bottom");

		int previewTag = cursor.getColumnIndex("preview");
		int activeTag = cursor.getColumnIndex("active");

		int layoutIdTag = cursor.getColumnIndex("layoutId");

		int zeroTag = cursor.getColumnIndex("zero");
		int oneTag = cursor.getColumnIndex("one");
		int twoTag = cursor.getColumnIndex("two");
		int threeTag = cursor.getColumnIndex("three");
		int fourTag = cursor.getColumnIndex("four");
		int fifthTag = cursor.getColumnIndex("fifth");
		int sixTag = cursor.getColumnIndex("six");
		int sevenTag = cursor.getColumnIndex("seven");
		int eightTag = cursor.getColumnIndex("eight");
		int nineTag = cursor.getColumnIndex("nine");

		long id = cursor.getLong(_idTag);
		String name = cursor.getString(nameTag);
		int bg_clock = cursor.getInt(bg_clockTag);
		int bg_top = cursor.getInt(bg_topTag);
		int bg_center = cursor.getInt(bg_centerTag);
		int bg_bottom = cursor.getInt(bg_bottomTag);

		int preview = cursor.getInt(previewTag);
		// Turns the stored integer back into a boolean with intToBool, the counterpart of the
		// boolToInt call in saveData.
		boolean active = SQLiteHelper.intToBool(cursor.getInt(activeTag));

		int layoutId = cursor.getInt(layoutIdTag);

		int zero = cursor.getInt(zeroTag);
		int one = cursor.getInt(oneTag);
		int two = cursor.getInt(twoTag);
		int three = cursor.getInt(threeTag);
		int four = cursor.getInt(fourTag);
		int fifth = cursor.getInt(fifthTag);
		int six = cursor.getInt(sixTag);
		int seven = cursor.getInt(sevenTag);
		int eight = cursor.getInt(eightTag);
		int nine = cursor.getInt(nineTag);

		PremiumClock vo = new PremiumClock();

		vo.setId(id);
		vo.setName(name);
		vo.setBgClock(bg_clock);
		vo.setBgTop(bg_top);
		vo.setBgCenter(bg_center);
		vo.setBgBottom(bg_bottom);

		vo.setPreview(preview);
		vo.setActive(active);
		vo.setLayoutId(layoutId);

		vo.setZero(zero);
		vo.setOne(one);
		vo.setTwo(two);
		vo.setThree(three);
		vo.setFour(four);
		vo.setFifth(fifth);
		vo.setSix(six);
		vo.setSeven(seven);
		vo.setEight(eight);
		vo.setNine(nine);

		return vo;
	}

}
