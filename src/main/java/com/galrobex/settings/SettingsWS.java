/*
 * Two weather service choices, each printing its display text via toString.
 */
package com.galrobex.settings;

public enum SettingsWS {
		GOOGLE("Google"), WORLD("Weather Channel");

		private String value;

		private SettingsWS(String value) {
			this.value = value;
		}

		public String toString() {
			return value;
		}
}
