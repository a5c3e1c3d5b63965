/*
 * Holds one forecast day as a plain bean: each setter stores its value as given and each getter
 * returns it, with no parsing, conversion or check, so an unset field reads as 0 or null. It
 * shares its simple name with PremiumWeather.Weather, the premium feeds' day, so an import must
 * pick the right one.
 */
package com.galrobex.weather.vo;

/**
 * One day of the free forecast feeds (Google, World Weather), as stored in "table_weather". The id
 * tells the source apart (1 Google, 2 World Weather) and the date is in milliseconds.
 */
public class Weather {

	private long id;
	private String city;
	private String condition;
	private long date;
	/**
	 * High and low are each kept in both scales and set separately, so nothing here keeps a
	 * Celsius value matching its Fahrenheit twin; ParseUtils converts one to the other, e.g. 70 F
	 * gives 21 C.
	 */
	private int tempHighC;
	private int tempHighF;
	private int tempLowC;
	private int tempLowF;
	private String icon;
	/**
	 * Humidity and the wind fields stay as text, not numbers.
	 */
	private String humidity;
	private String wind;
	private String windDirection;
	private String windMiles;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getTempHighC() {
		return tempHighC;
	}

	public void setTempHighC(int tempHighC) {
		this.tempHighC = tempHighC;
	}

	public int getTempHighF() {
		return tempHighF;
	}

	public void setTempHighF(int tempHighF) {
		this.tempHighF = tempHighF;
	}

	public int getTempLowC() {
		return tempLowC;
	}

	public void setTempLowC(int tempLowC) {
		this.tempLowC = tempLowC;
	}

	public int getTempLowF() {
		return tempLowF;
	}

	public void setTempLowF(int tempLowF) {
		this.tempLowF = tempLowF;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getWindMiles() {
		return windMiles;
	}

	public void setWindMiles(String windMiles) {
		this.windMiles = windMiles;
	}
}
