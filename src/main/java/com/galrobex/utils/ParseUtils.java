package com.galrobex.utils;

import com.jd.utils.Utils;

/**
 * Number parsing for the feed handlers, plus the temperature conversions. Parsing goes through
 * Utils.Parse, so malformed text gives 0; a missing value (null, e.g. an absent attribute) gives 0
 * as well instead of failing Utils.Parse's assertion.
 */
public final class ParseUtils {

	private ParseUtils() {
	}

	public static int parseInteger(String string) {
		if (string == null) {
			return 0;
		}
		return Utils.Parse.parseInteger(string);
	}

	public static float parseFloat(String string) {
		if (string == null) {
			return 0.0f;
		}
		return Utils.Parse.parseFloat(string);
	}

	public static double parseDouble(String string) {
		if (string == null) {
			return 0.0;
		}
		return Utils.Parse.parseDouble(string);
	}

	/**
	 * Rounded to the nearest degree, e.g. 50 gives 10 and 70 gives 21.
	 */
	public static int fahrenheitToCelsius(int fahrenheit) {
		// (fahrenheit - 32) * 5 stays an exact integer; dividing by 9.0f keeps the fraction for
		// rounding, e.g. 70 gives 190 / 9 = 21.1.
		return Math.round((fahrenheit - 32) * 5 / 9.0f);
	}

	/**
	 * Rounded to the nearest degree, e.g. 10 gives 50 and 21 gives 70.
	 */
	public static int celsiusToFahrenheit(int celsius) {
		// Likewise 21 gives 189 / 5 = 37.8, plus 32 is 69.8, rounded to 70.
		return Math.round(celsius * 9 / 5.0f + 32);
	}
}
