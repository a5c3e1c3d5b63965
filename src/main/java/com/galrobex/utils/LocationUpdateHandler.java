/*
 * Requests one location fix from the network provider and reports it through the LocationUpdate
 * callback, with a 30-second timeout. requestForLocation gets the LocationManager and starts the
 * timeout on a Handler. It then either reports that the provider is disabled or registers the
 * listener. Whichever comes first, the first update or the timeout, unregisters the listener, so
 * the caller gets exactly one success or error. The callback must be set before requestForLocation
 * runs. getCityName and getCountryName reverse-geocode a location with English names.
 */
package com.galrobex.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUpdateHandler {

	/**
	 * Passed to onLocationFindError when the provider is disabled; the timeout reports a different
	 * string.
	 */
	public static String ERROR_PROVIDER_NOT_FOUND = "erro_provider_not_found";
	private LocationManager mLocManager;
	private Context mContext;
	/**
	 * Only the network provider is used, and nothing in the class changes it.
	 */
	private String provider = LocationManager.NETWORK_PROVIDER;

	private LocationUpdate mLocationUpdate;

	public interface LocationUpdate {
		public void onLocationFindSuccess(Location location);

		public void onLocationFindError(String error);
	}

	private LocationListener mLocListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.d("log_tag", "onStatusChanged");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.d("log_tag", "onProviderEnabled");
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.d("log_tag", "onProviderDisabled");
		}

		@Override
		public void onLocationChanged(Location location) {
			Log.d("log_tag", "onLocationChanged");
			// Unregistering here makes the request one-shot, and cancelling the timer keeps a
			// timeout error from following a result.
			removeUpdates();
			removeAutoError();
			if (location == null) {
				mLocationUpdate.onLocationFindError("");
			} else {
				mLocationUpdate.onLocationFindSuccess(location);
			}

		}
	};

	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so this class must be built
	 * on a thread that has one, and the timeout runs there.
	 */
	private Handler handlerTimer = new Handler();
	private Runnable runTimer = new Runnable() {
		@Override
		public void run() {
			// Stopping updates here means no success callback can arrive after the timeout error.
			removeUpdates();
			mLocationUpdate.onLocationFindError("take_so_much_time");
		}
	};

	public LocationUpdateHandler(Context mContext) {
		this.mContext = mContext;
	}

	public LocationUpdateHandler(Context mContext, LocationUpdate mLocationUpdate) {
		this.mContext = mContext;
		this.mLocationUpdate = mLocationUpdate;
	}

	public void setLocationUpdateListener(LocationUpdate mLocationUpdate) {
		this.mLocationUpdate = mLocationUpdate;
	}

	public void requestForLocation() {

		mLocManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);

		setAutoError();

		// The timer is cancelled at once, so the caller gets only this error and not a second
		// timeout error 30 seconds later.
		if (!mLocManager.isProviderEnabled(provider)) {
			removeAutoError(); // remove timer
			mLocationUpdate.onLocationFindError(ERROR_PROVIDER_NOT_FOUND);
		} else {

			// A minimum time and distance of zero ask for the first available fix; the listener
			// unregisters itself after it.
			mLocManager.requestLocationUpdates(provider, 0, 0, mLocListener);
		}

	}

	public void removeUpdates() {
		// mLocManager is assigned only in requestForLocation, so calling this earlier throws
		// NullPointerException.
		mLocManager.removeUpdates(mLocListener);		
	}

	public void setAutoError() {
		handlerTimer.postDelayed(runTimer, 30 * 1000);
	}

	private void removeAutoError() {
		handlerTimer.removeCallbacks(runTimer);
	}

	public String getCityName(final Location location) {

		if (location != null) {
			// Exact 0.0 coordinates count as no fix, matching the location
			// LocationUtils.getAccurateLocation builds when nothing is known; a point on the
			// equator or prime meridian is skipped too.
			if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
				final Geocoder gcd = new Geocoder(mContext, Locale.ENGLISH);
				List<Address> addresses;

				try {
					// The geocoder is asked for at most one address and may block; an IOException
					// is printed and null is returned.
					addresses = gcd.getFromLocation(location.getLatitude(),
							location.getLongitude(), 1);

					if (addresses.size() > 0) {
						String cityName = addresses.get(0).getLocality();
						if (cityName != null) {
							return cityName;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public String getCountryName(final Location location) {
		String countryName = "";
		if (location != null) {
			if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
				final Geocoder gcd = new Geocoder(mContext, Locale.ENGLISH);
				List<Address> addresses;

				try {
					addresses = gcd.getFromLocation(location.getLatitude(),
							location.getLongitude(), 1);

					if (addresses.size() > 0) {

						// Unlike getCityName, every failure here returns an empty string rather
						// than null.
						countryName = addresses.get(0).getCountryName();
						if (countryName != null) {
							Log.e("log_tag",
									"Country Name: "
											+ addresses.get(0).getCountryName());
							return countryName;
						}

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}

}
