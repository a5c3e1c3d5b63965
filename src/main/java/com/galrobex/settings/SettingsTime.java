/*
 * Clock format choice whose toString gives the text that setTimeFormat stores.
 */
package com.galrobex.settings;

public enum SettingsTime {

	TIME12("12 hours"), TIME24("24 hours");

	private String value;

	private SettingsTime(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}

}
