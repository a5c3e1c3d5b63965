/*
 * Stores clock themes in one table and offers lookup by _id, by the active flag or all at once,
 * plus insert, delete and switching which theme is active. Every public method opens the shared
 * DatabaseFacade and closes it in finally. saveData and getData are the paired write and read
 * mappings, and they convert the active boolean to and from an integer through SQLiteHelper.
 */
package com.galrobex.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.galrobex.db.DatabaseFacade;
import com.galrobex.db.SQLiteHelper;
import com.galrobex.themes.vo.SmallClock;

import java.util.ArrayList;
import java.util.List;

public class SmallClockDAO {
	
	
	/**
	 * Returns the first row with active=1, or a fresh SmallClock with default fields when none
	 * exists, so callers never receive null.
	 */
	public static SmallClock getActive(){
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		Cursor cursor = null;
		SmallClock theResult = new SmallClock();
		try {
			String where = "active=1";
			cursor = facade.getAllRecords("table_small_clock_widget", null, where);
			boolean toNext = cursor.moveToFirst();
			if (toNext) {
				theResult = getData(cursor);
				
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			facade.close();
		}
		return theResult;
	}
	
	/**
	 * First sets active to 0 on every currently active row, then sets it to 1 on the row with this
	 * _id, so only rows with the given _id end up active; if none has that _id, no row is active
	 * afterwards. The returned value is the facade's result for the second update only.
	 */
	public static long setActive(long id){
		long result = -1;
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		Cursor cursor = null;
		try {
			ContentValues active = new ContentValues();
			active.put("active", 0);
			
			String where = "active=1";
			result = facade.update("table_small_clock_widget", where, active);
			
			ContentValues activeUpdate = new ContentValues();
			activeUpdate.put("active", 1);
			
			where = "_id=" + id;
			// The long id is concatenated straight into the clause, e.g. 7 gives _id=7.
			result = facade.update("table_small_clock_widget", where, activeUpdate);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			facade.close();
		}
		return result;
	}
	
	
	/**
	 * Like getActive, returns an empty SmallClock rather than null when no row has this _id.
	 */
	public static SmallClock get(long id){
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		Cursor cursor = null;
		SmallClock theResult = new SmallClock();
		try {
			String where = "_id=" + id;
			cursor = facade.getAllRecords("table_small_clock_widget", null, where);
			boolean toNext = cursor.moveToFirst();
			if (toNext) {
				theResult = getData(cursor);
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			facade.close();
		}
		return theResult;
	}
	
	/**
	 * Returns every row in cursor order; an empty table gives an empty list.
	 */
	public static List<SmallClock> get(){
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		Cursor cursor = null;
		List<SmallClock> theResult = new ArrayList<SmallClock>();
		try {
			String where = null;
			cursor = facade.getAllRecords("table_small_clock_widget", null, where);
			for (boolean toNext = cursor.moveToFirst(); toNext; toNext = cursor.moveToNext()) {
				theResult.add(getData(cursor));
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			facade.close();
		}
		return theResult;
	}
	
	/**
	 * Inserts a new row. The id on smallClock is not written, and the active flags of other rows
	 * are left unchanged; only setActive clears them.
	 */
	public static long save(SmallClock smallClock){
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		long result = -1;
		try {
			result = saveData(smallClock);
		}
		finally {
			facade.close();
		}
		return result;
	}
	
	public static void remove(long id){
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		try {
			String where = "_id=" + id;
			facade.delete("table_small_clock_widget", where);
		}
		finally {
			facade.close();
		}
	}

	
	/**
	 * Column names written here must match those read in getData. The digit fields use columns
	 * zero through nine, with five stored under fifth.
	 */
	private static long saveData(SmallClock smallClock){
		final String name = smallClock.getName();
		final int bgTop = smallClock.getBgTop();
		final int bgBottom = smallClock.getBgBottom();
		final int preview = smallClock.getPreview();
		final int active = SQLiteHelper.boolToInt(smallClock.isActive());
		
		final int zero = smallClock.getZero();
		final int one = smallClock.getOne();
		final int two = smallClock.getTwo();
		final int three = smallClock.getThree();
		final int four = smallClock.getFour();
		final int fifth = smallClock.getFifth();
		final int six = smallClock.getSix();
		final int seven = smallClock.getSeven();
		final int eight = smallClock.getEight();
		final int nine = smallClock.getNine();
		
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("bg_top", bgTop);
		values.put("bg_bottom", bgBottom);
		values.put("preview", preview);
		values.put("active", active);
		
		values.put("zero", zero);
		values.put("one", one);
		values.put("two", two);
		values.put("three", three);
		values.put("four", four);
		values.put("fifth", fifth);
		values.put("six", six);
		values.put("seven", seven);
		values.put("eight", eight);
		values.put("nine", nine);
		
		return DatabaseFacade.instance().save("table_small_clock_widget", values);
	}
	
	
	/**
	 * Reads the row under the cursor, including its _id, which saveData does not write.
	 */
	private static SmallClock getData(Cursor cursor){
		int id_index = cursor.getColumnIndex("_id");
		int name_index = cursor.getColumnIndex("name");
		int bg_top_index = cursor.getColumnIndex("bg_top");
		int bg_bottom_index = cursor.getColumnIndex("bg_bottom");
		int preview_index = cursor.getColumnIndex("preview");
		int active_index = cursor.getColumnIndex("active");
		
		int zero_index = cursor.getColumnIndex("zero");
		int one_index = cursor.getColumnIndex("one");
		int two_index = cursor.getColumnIndex("two");
		int three_index = cursor.getColumnIndex("three");
		int four_index = cursor.getColumnIndex("four");
		int fifth_index = cursor.getColumnIndex("fifth");
		int six_index = cursor.getColumnIndex("six");
		int seven_index = cursor.getColumnIndex("seven");
		int eight_index = cursor.getColumnIndex("eight");
		int nine_index = cursor.getColumnIndex("nine");
		
		final long id = cursor.getLong(id_index);
		final String name = cursor.getString(name_index);
		final int bgTop = cursor.getInt(bg_top_index);
		final int bgBottom = cursor.getInt(bg_bottom_index);
		final int preview = cursor.getInt(preview_index);
		// Stored as an integer and turned back into a boolean through SQLiteHelper, mirroring
		// boolToInt in saveData.
		final boolean active = SQLiteHelper.intToBool(cursor.getInt(active_index));
		
		final int zero = cursor.getInt(zero_index);
		final int one = cursor.getInt(one_index);
		final int two = cursor.getInt(two_index);
		final int three = cursor.getInt(three_index);
		final int four = cursor.getInt(four_index);
		final int fifth = cursor.getInt(fifth_index);
		final int six = cursor.getInt(six_index);
		final int seven = cursor.getInt(seven_index);
		final int eight = cursor.getInt(eight_index);
		final int nine = cursor.getInt(nine_index);
		
		SmallClock theResult = new SmallClock();
		theResult.setId(id);
		theResult.setName(name);
		theResult.setBgTop(bgTop);
		theResult.setBgBottom(bgBottom);
		theResult.setPreview(preview);
		theResult.setActive(active);
		
		theResult.setZero(zero);
		theResult.setOne(one);
		theResult.setTwo(two);
		theResult.setThree(three);
		theResult.setFour(four);
		theResult.setFifth(fifth);
		theResult.setSix(six);
		theResult.setSeven(seven);
		theResult.setEight(eight);
		theResult.setNine(nine);
		return theResult;
	}
	

}
