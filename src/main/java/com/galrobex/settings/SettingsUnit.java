/*
 * Temperature unit returned by getWeatherUnit, where toString gives its display text.
 */
package com.galrobex.settings;

public enum SettingsUnit {

	CELSIUS("Celsius"), FARENHEIT("Farenheit");

	private String value;

	private SettingsUnit(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
