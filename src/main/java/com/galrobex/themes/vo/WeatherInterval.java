package com.galrobex.themes.vo;

/**
 * A weather refresh interval: the label shown in lists, its length in minutes and the id under
 * which it is stored.
 */
public class WeatherInterval {

	private final String label;
	private final int value;
	/**
	 * The key a setting is stored under, separate from value, the length in minutes.
	 */
	private final int id;

	public WeatherInterval(String label, int value, int id) {
		this.label = label;
		this.value = value;
		this.id = id;
	}

	/**
	 * The interval length in minutes.
	 */
	public int getValue() {
		return value;
	}

	public int getId() {
		return id;
	}

	/**
	 * The label, so list adapters show it as is.
	 */
	@Override
	public String toString() {
		return label;
	}
}
