/*
 * Singleton enum holding a fixed table of refresh intervals, built once in its constructor. Ids
 * run from 1 to 8 in ascending order of length. Callers look up one interval by id or take the
 * whole list.
 */
package com.galrobex.settings;

import com.galrobex.themes.vo.WeatherInterval;

import java.util.ArrayList;
import java.util.List;

public enum WeatherIntervalHolder {

	INSTANCE;

	public static final int  ID_15MINUTES = 1;
	public static final int ID_30MINUTES = 2;
	public static final int ID_1HOUR = 3;
	public static final int ID_2HOURS  = 4;
	public static final  int ID_3HOURS = 5;
	public static final int ID_4HOURS = 6;
	public static final int ID_8HOURS = 7;
	public static final int ID_24HOURS = 8;

	private final List<WeatherInterval> intervalList = new ArrayList<WeatherInterval>();

	/**
	 * Each entry pairs a label, a number matching that label in minutes (15 to 1440) and one ID_
	 * constant, and the list order follows the id order.
	 */
	private WeatherIntervalHolder() {
		intervalList.add(new WeatherInterval("15 minutes", 15 , ID_15MINUTES));
		intervalList.add(new WeatherInterval("30 minutes", 30 , ID_30MINUTES));
		intervalList.add(new WeatherInterval("1 hour", 60 , ID_1HOUR));
		intervalList.add(new WeatherInterval("2 hours", 120 , ID_2HOURS));
		intervalList.add(new WeatherInterval("3 hours", 180 , ID_3HOURS));
		intervalList.add(new WeatherInterval("4 hours", 240 ,ID_4HOURS));
		intervalList.add(new WeatherInterval("8 hours", 480 ,ID_8HOURS));
		intervalList.add(new WeatherInterval("24 hours", 1440 , ID_24HOURS));

	}

	/**
	 * Return the WeatherInterval object with the identifier passed as arg.
	 * @param id
	 * @return
	 */
	public WeatherInterval getInterval(int id){
		// Scans the list in order and returns the first entry with this id, or null for any id
		// outside 1 to 8.
		WeatherInterval result = null;
		for (WeatherInterval weatherInterval : intervalList) {
			if(weatherInterval.getId() == id){
				result = weatherInterval;
				break;
			}
		}
		return result;
	}

	/**
	 * Return list of intervals allowed.
	 * @return
	 */
	public  List<WeatherInterval> getIntervalList(){
		// Returns the internal list itself, so any change a caller makes to it alters what every
		// later getInterval call sees.
		return intervalList;
	}
}
