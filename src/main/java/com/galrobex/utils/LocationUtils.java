/*
 * Location helpers: one picks the best cached fix, the other turns a coordinate into a fixed-point
 * integer string.
 */
package com.galrobex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.math.BigDecimal;

public class LocationUtils {

	public static Location getAccurateLocation(final Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Uses the GPS cached fix first, then the network one. If neither exists, it returns a new
		// location at 0.0, 0.0, which getCityName and getCountryName treat as unknown.
		Location myLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (myLocation == null) {
			myLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (myLocation == null) {
			myLocation = new Location(LocationManager.GPS_PROVIDER);
			myLocation.setLatitude(0.0D);
			myLocation.setLongitude(0.0D);
		}
		return myLocation;
	}

	/**
	 * The point in millionths of a degree, further digits cut. Example: 12.5 gives "12500000";
	 * -3.25 gives "-3250000"; 139.6917 gives "139691700".
	 */
	public static String getGoogleWeatherPoint(final double point) {
		// Going through String.valueOf keeps the short decimal text, so 12.5 gains no binary
		// fraction digits. toBigInteger truncates toward zero, so -0.0000015 gives "-1".
		return new BigDecimal(String.valueOf(point)).movePointRight(6).toBigInteger().toString();
	}
	
}
