/*
 * Reads and writes the app's settings in the default SharedPreferences, and each setter commits
 * its change synchronously. Some keys are literal constants and the rest come from string
 * resources, but all of them live in the same default preferences. The city, region and
 * location-mode setters raise a persistent location-changed flag, and setWeatherService raises a
 * service-changed flag. needAppUpdateWeather and needWidgetUpdateWeather read these flags, the
 * language flag and the stored timestamps to decide whether weather must be fetched again.
 * Recording timestamps and lowering the flags happen only through the explicit setters and update
 * methods.
 */
package com.galrobex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galrobex.base.L;
import com.galrobex.utils.DateHelper;
import com.bralarex.R;

import java.util.Date;

public final class SettingsPref {

	/**
	 * These keys are literal strings, while the city, region, location-mode, interval, service,
	 * clock, unit and date keys are string resources read through the Context.
	 */
	private static final String APP_WEATHER_LAST_UPDATE_DATE = "app_weather_last_update_date";
	private static final String IS_LANG_CHANGE = "is_lang_change";
	private static final String CURRENT_LANG = "current_lang_code";
	private static final String APP_LAUNCHED_FIRST_TIME = "app.launched.first.time";
	private static final String IS_LOCATION_CHANGE = "is_location_change";
	private static final String IS_WEATHER_SERVICE_CHANGE = "is_weather_service_change";
	private static final String WIDGET_WEATHER_UPDATE_TIME = "pref.weather.update.time";
	private static final String BACKGROUND_VIDEO = "app.background";
	private static final String SUBSCRIBED_W_UNDERGROUND = "app.suscribed_w_underground";
	/**
	 * These are service ids, stored as strings under the key_weather_service resource key.
	 * getWeatherService returns WORLD_WEATHER_ONLINE when nothing has been stored.
	 */
	public static final String WEATHER_UNDERGROUND = "102";
	public static final String WORLD_WEATHER_ONLINE = "101";

	/**
	 * The class cannot be instantiated, and every member is static. The Context parameter is used
	 * only to reach the default preferences and the resources.
	 */
	private SettingsPref() {
	}

	public static void setFirstLaunch(Context cnt, boolean isFirstLaunch) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putBoolean(APP_LAUNCHED_FIRST_TIME, isFirstLaunch);
		// commit writes synchronously and its boolean result is ignored; every setter in this
		// class follows the same pattern.
		mEditor.commit();
	}

	/**
	 * A null dateInmillis throws NullPointerException when it is unboxed for putLong.
	 */
	public static void setAppLastUpdateDate(Context context, Long dateInmillis) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putLong(APP_WEATHER_LAST_UPDATE_DATE, dateInmillis);
		mEditor.commit();
	}

	public static Long getAppLastUpdateDate(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A result of 0 means no update has been recorded, and needAppUpdateWeather treats that as
		// needing a fetch.
		return prefs.getLong(APP_WEATHER_LAST_UPDATE_DATE, 0);
	}

	/**
	 * Returns true when any of the location, service or language flags is raised, when no app
	 * update time is stored, or when the last update is more than 30 minutes old. This method
	 * reads the flags but does not clear them.
	 */
	public static boolean needAppUpdateWeather(Context cntxt) {
		boolean needUpdate = true;
		if (!isLocationChanged(cntxt) && !isWeatherServiceChanged(cntxt)
				&& !isLangChanged(cntxt)) {
			// Get last app weather update
			Long lastUpdateMillis = SettingsPref.getAppLastUpdateDate(cntxt);
			if (lastUpdateMillis > 0) {
				// Get date from millis.
				Date dateLastUpdate = new Date(lastUpdateMillis);
				Date date = new Date();
				// A stored time later than now gives a negative diff, which also counts as fresh.
				Long diff = date.getTime() - dateLastUpdate.getTime();
				// 30 minutes
				if (diff <= 30 * 60 * 1000) {
					// Example: an update 10 minutes ago gives a diff of 600,000, which is within
					// 30 * 60 * 1000 = 1,800,000, so the result is false. An update 31 minutes ago
					// gives 1,860,000, so the result stays true.
					needUpdate = false;
				}
			}
		}

		return needUpdate;
	}

	/**
	 * Defaults to true when the key has never been written. A fresh install therefore reads as a
	 * first launch until setFirstLaunch(cnt, false) is stored.
	 */
	public static boolean isFirstLaunch(Context cnt) {
		return PreferenceManager.getDefaultSharedPreferences(cnt)
				.getBoolean(APP_LAUNCHED_FIRST_TIME, true);
	}

	/**
	 * Reads the same boolean that useCity inverts. A missing key means false, which is city mode.
	 */
	public static boolean useMyLocation(Context cnt) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		// Read value or take default value
		return prefs.getBoolean(cnt.getString(R.string.key_my_location), false);
	}

	/**
	 * Stores the inverse of useCity under the my-location key, so city mode and my-location mode
	 * share one boolean. It writes and raises the location-changed flag only when the mode
	 * actually flips.
	 */
	public static void useCity(Context cnt, boolean useCity) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		if (useCity(cnt) != useCity) {
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putBoolean(cnt.getString(R.string.key_my_location), !useCity);
			mEditor.commit();
			updateLocationChanged(cnt, true);
		}
	}

	/**
	 * The value is derived, not stored: it is the inverse of the my-location boolean.
	 */
	public static boolean useCity(Context cnt) {
		boolean useMyLocation;
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		// Read value or take default value
		useMyLocation = prefs.getBoolean(cnt.getString(R.string.key_my_location), false);
		return !useMyLocation;
	}

	/**
	 * Compares with the stored city, so repeated calls with the same name neither write nor raise
	 * the location flag again.
	 */
	public static void setSettingsCity(Context cnt, String city) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		String oldValue = getSettingsCity(cnt);
		// A missing (null) old value always counts as a change, so storing null over null still
		// writes and raises the flag, on every such call.
		if (oldValue == null || !oldValue.equals(city)) {
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putString(cnt.getString(R.string.key_city_location), city);
			mEditor.commit();
			updateLocationChanged(cnt, true);
		}
	}

	/**
	 * Follows the same rule as setSettingsCity for the region key, and a change raises the same
	 * location-changed flag.
	 */
	public static void setSettingsRegion(Context cnt, String region) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		String oldValue = getSettingsRegion(cnt);
		if (oldValue == null || !oldValue.equals(region)) {
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putString(cnt.getString(R.string.key_region_location), region);
			mEditor.commit();
			updateLocationChanged(cnt, true);
		}
	}

	/**
	 * Returns null when no city has been stored.
	 */
	public static String getSettingsCity(Context cnt) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		// readvalue
		return prefs.getString(cnt.getString(R.string.key_city_location), null);
	}

	public static String getSettingsRegion(Context cnt) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cnt);
		// readvalue
		return prefs.getString(cnt.getString(R.string.key_region_location), null);
	}

	public static void updateSubscribedWUnderground(Context context,boolean flag) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putBoolean(SUBSCRIBED_W_UNDERGROUND, flag);
		mEditor.commit();
	}

	/**
	 * Returns false until updateSubscribedWUnderground stores true.
	 */
	public static boolean isSubscribedWUnderground(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(SUBSCRIBED_W_UNDERGROUND, false);
	}

	public static void setBackground(Context context, boolean useVideo) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putBoolean(BACKGROUND_VIDEO, useVideo);
		mEditor.commit();
	}

	/**
	 * The video background is on by default until setBackground stores false.
	 */
	public static boolean useVideoBackground(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(BACKGROUND_VIDEO, true);
	}

	/**
	 * setSettingsCity, setSettingsRegion and useCity(cnt, boolean) raise this flag. Within this
	 * class only an explicit updateLocationChanged(context, false) lowers it.
	 */
	public static boolean isLocationChanged(Context context) {
		// readvalue
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(IS_LOCATION_CHANGE, false);
	}

	public static void updateLocationChanged(Context context, boolean changed) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putBoolean(IS_LOCATION_CHANGE, changed);
		mEditor.commit();
	}

	/**
	 * setWeatherService raises this flag when the service id differs, and only
	 * updateWeatherServiceChanged(context, false) lowers it.
	 */
	public static boolean isWeatherServiceChanged(Context context) {
		// readvalue
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(IS_WEATHER_SERVICE_CHANGE, false);
	}

	public static void updateWeatherServiceChanged(Context context,
			boolean changed) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putBoolean(IS_WEATHER_SERVICE_CHANGE, changed);
		mEditor.commit();
	}

	/**
	 * Unlike the location and service flags, no setter here raises this one, and
	 * setCurrentLangCode leaves it untouched. It changes only through updateLangChanged.
	 */
	public static boolean isLangChanged(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// read value
		return prefs.getBoolean(IS_LANG_CHANGE, false);
	}

	/**
	 * Sets or clears the language-changed marker.
	 */
	public static void updateLangChanged(Context context, boolean changed) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putBoolean(IS_LANG_CHANGE, changed);
		mEditor.commit();
	}

	/**
	 * Returns an empty string when no language code has been stored.
	 */
	public static String getCurrentLangCode(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// read value
		return prefs.getString(CURRENT_LANG, "");
	}

	public static void setCurrentLangCode(Context context, String langCode) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putString(CURRENT_LANG, langCode);
		mEditor.commit();
	}
	
	/**
	 * Makes the same decision as needAppUpdateWeather, but uses the widget timestamp and the
	 * stored refresh interval instead of a fixed 30 minutes. Any raised flag forces true.
	 */
	public static boolean needWidgetUpdateWeather(Context cntxt) {
		boolean needUpdate = true;
		if (!isLocationChanged(cntxt) && !isWeatherServiceChanged(cntxt)
				&& !isLangChanged(cntxt)) {
			// Get last widget weather update
			Long lastUpdateMillis = SettingsPref.getWidgetUpdateTime(cntxt);
			if (lastUpdateMillis > 0) {
				// Get date from millis.
				Date dateLastUpdate = new Date(lastUpdateMillis);
				Date date = new Date();
				Long diff = date.getTime() - dateLastUpdate.getTime();
				// Update interval in minutes
				long intervalMinutes = SettingsPref.getWeatherInterval(cntxt);
						// Example: an interval of 60 gives 60 * 60 * 1000 = 3,600,000 ms, so a
						// widget updated 45 minutes ago (2,700,000 ms) counts as fresh. An
						// interval of 15 gives 900,000 ms, so the same widget needs an update.
						if (diff <= (60L * intervalMinutes * 1000)) {
							needUpdate = false;
				}
			}
		}

		return needUpdate;
	}

	public static void setWidgetUpdateTime(Context cntxt, long timeMillis) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		SharedPreferences.Editor mEditor = prefs.edit();
		// Logs the new time in readable form before storing it.
		L.i(DateHelper.getFormattedDate(timeMillis));
		mEditor.putLong(WIDGET_WEATHER_UPDATE_TIME, timeMillis);
		mEditor.commit();

	}

	public static long getWidgetUpdateTime(Context cntxt) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		return prefs.getLong(WIDGET_WEATHER_UPDATE_TIME, 0);
	}

	/**
	 * The interval is kept as a string because the key is read with getString, and the default is
	 * the first entry of refresh_intervals_values. A stored value that is not a decimal integer
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public static long getWeatherInterval(Context cntxt) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		String def = cntxt.getResources().getStringArray(R.array.refresh_intervals_values)[0];
		String value = prefs.getString(cntxt.getString(R.string.key_refresh_interval), def);
		return Long.parseLong(value);
	}

	/**
	 * The value is the interval in minutes, stored under the key that getWeatherInterval reads.
	 */
	public static void setWeatherInterval(Context cntxt, long intervalMinutes) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		SharedPreferences.Editor mEditor = prefs.edit();

		// Writes the value as a decimal string, because getWeatherInterval reads this key with
		// getString, which throws ClassCastException on a stored long.
		mEditor.putString(cntxt.getString(R.string.key_refresh_interval), "" + intervalMinutes);
		mEditor.commit();
	}

	/**
	 * Return weather service id selected.
	 * @param cntxt
	 * @return
	 */
	public static String getWeatherService(Context cntxt) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		// Returns WORLD_WEATHER_ONLINE when no service has been chosen.
		return prefs.getString(cntxt.getString(R.string.key_weather_service), WORLD_WEATHER_ONLINE);
	}

	public static void setWeatherService( Context cntxt, String value) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		// oldValue falls back to WORLD_WEATHER_ONLINE, so choosing that id on a fresh install
		// counts as no change and writes nothing.
		String oldValue = getWeatherService(cntxt);
		boolean changed = !oldValue.equals(value);
		if (changed) {
			// The flag is committed first, in its own commit, before the new id is written.
			updateWeatherServiceChanged(cntxt, true);
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putString(cntxt.getString(R.string.key_weather_service), value);
			mEditor.commit();
		}
	}

	/**
	 * Stores the enum's display text, either "12 hours" or "24 hours". getTimeFormat maps whatever
	 * is stored back by comparing it with entry 0 of clock_format_values.
	 */
	public static void setTimeFormat(Context cntxt, SettingsTime settings) {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		// update value
		SharedPreferences.Editor mEditor = prefs.edit();
		mEditor.putString(cntxt.getString(R.string.key_clock_format), settings.toString());
		mEditor.commit();
	}

	public static SettingsTime getTimeFormat(Context cntxt) {
		SettingsTime time;
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		String[] formatsValues = cntxt.getResources().getStringArray(
				R.array.clock_format_values);

		// read value or take default value
		String value = prefs.getString(cntxt.getString(R.string.key_clock_format),
				formatsValues[1]);
		// The default is entry 1 of clock_format_values. Only an exact match with entry 0 yields
		// TIME12, and any other stored text yields TIME24.
		time = SettingsTime.TIME24;
		if (formatsValues[0].equals(value)) {
			time = SettingsTime.TIME12;
		}
		return time;

	}

	/**
	 * Return the weather unit.
	 * 
	 * @param cntxt
	 * @return
	 */
	public static SettingsUnit getWeatherUnit(Context cntxt) {

		SettingsUnit unit;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		String[] unitsValues = cntxt.getResources().getStringArray(
				R.array.units_values);

		// read value or take default value
		String value = prefs.getString(cntxt.getString(R.string.key_units),
				unitsValues[0]);
		// A missing key defaults to entry 0 of units_values, which gives CELSIUS. Any other stored
		// value, including unknown text, yields FARENHEIT.
		unit = SettingsUnit.CELSIUS;
		if (!unitsValues[0].equals(value)) {
			unit = SettingsUnit.FARENHEIT;
		}
		return unit;
	}

	/**
	 * Return the date format.
	 * 
	 * @param cntxt
	 * @return
	 */
	public static SettingsDate getWeatherDate(Context cntxt) {

		SettingsDate date;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(cntxt);
		String[] dateValues = cntxt.getResources().getStringArray(
				R.array.date_format_values);

		// read value or take default value
		String value = prefs.getString(cntxt.getString(R.string.key_date_format),
				dateValues[1]);

		// Entry 1 of date_format_values, and any unmatched text, give DD_MM_YYYY; entry 0 gives
		// MM_DD_YYYY and entry 2 gives YYYY_MM_DD. The array needs at least three entries whenever
		// entry 0 does not match.
		date = SettingsDate.DD_MM_YYYY;

		if (dateValues[0].equals(value)) {
			date = SettingsDate.MM_DD_YYYY;
		} else if (dateValues[2].equals(value)) {
			date = SettingsDate.YYYY_MM_DD;
		}

		return date;
	}
}
