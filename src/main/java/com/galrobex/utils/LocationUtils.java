package com.galrobex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

	/**
	 * Prefers the last GPS fix, then network, never waiting for a new fix.
	 */
	public static Location getAccurateLocation(final Context context) {
		String LOCATION_SERVICE = Context.LOCATION_SERVICE;
		LocationManager lm = (LocationManager) context
				.getSystemService(LOCATION_SERVICE);
		Location myLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (myLocation == null) {
			myLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// Falls back to a 0,0 location instead of null; callers test for zeros.
		if (myLocation == null) {
			myLocation = new Location(LocationManager.GPS_PROVIDER);
			myLocation.setLatitude(0.0D);
			myLocation.setLongitude(0.0D);
		}
		return myLocation;
	}

	/**
	 * Strips the decimal point and pads or cuts to 8 digits, or 9 with a minus sign. Example: 12.5
	 * gives "12500000"; -3.25 gives "-32500000".
	 */
	public static String getGoogleWeatherPoint(final double point) {
		String value = String.valueOf(point).replace(".", "");
		while (value.length() < 9) {
			value = value.concat("0");
		}
		if (value.contains("-")) {
			value = value.substring(0, 9);
		} else {
			value = value.substring(0, 8);
		}
		return value;
	}
	
}
