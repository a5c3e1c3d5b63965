package com.galrobex.weather.vo;

/**
 * One place found by the city search: its name, its country and the region within that country
 * (for US places the state name).
 */
public class CityDetail {
	/**
	 * Each field stays null when its result had no such element.
	 */
	public String cityName;
	public String countryName;
	public String region;
}
