/*
 * Converts strings to primitive values and falls back to a caller's default when parsing throws
 * NumberFormatException, logging the exception through L. The one-argument methods pass zero or
 * false as that default. A null string fails the JUnit assertion instead of returning the default.
 */
package com.jd.utils;

import com.jd.utils.log.L;

import junit.framework.Assert;

final class ParseUtils {

	public static int parseInteger(String string) {
		return parse(string, 0);
	}

	public static long parseLong(String string) {
		// The 0L literal selects the long overload rather than the int one.
		return parse(string, 0L);
	}

	public static float parseFloat(String string) {
		return parse(string, 0f);
	}

	public static double parseDouble(String string) {
		return parse(string, 0.0);
	}
	
	public static boolean parseBoolean(String string) {
		return parse(string, false);
	}
	
	/**
	 * Boolean.parseBoolean does not throw; it gives true only for "true" in any letter case and
	 * false for every other string.
	 */
	public static boolean parse(String string, boolean defValue) {
		Assert.assertNotNull(string);
		boolean result = defValue;
		try {
			result = Boolean.parseBoolean(string);
		} catch (NumberFormatException e) {
			L.e(e.toString());
		}
		return result;
	}
	
	/**
	 * Overflowing input such as "3000000000" makes Integer.parseInt throw NumberFormatException,
	 * so the error is logged and defValue comes back.
	 */
	public static int parse(String string, int defValue) {
		Assert.assertNotNull(string);
		int result = defValue;
		try {
			result = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			L.e(e.toString());
		}
		return result;
	}

	public static long parse(String string, long defValue) {
		Assert.assertNotNull(string);
		long result = defValue;
		try {
			result = Long.parseLong(string);
		} catch (NumberFormatException e) {
			L.e(e.toString());
		}
		return result;
	}

	public static float parse(String string, float defValue) {
		Assert.assertNotNull(string);
		float result = defValue;
		try {
			result = Float.parseFloat(string);
		} catch (NumberFormatException e) {
			L.e(e.toString());
		}
		return result;
	}

	public static double parse(String string, double defValue) {
		Assert.assertNotNull(string);
		double result = defValue;
		try {
			result = Double.parseDouble(string);
		} catch (NumberFormatException e) {
			L.e(e.toString());
		}
		return result;
	}

}
