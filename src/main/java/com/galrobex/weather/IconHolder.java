/*
 * Maps weather condition keys to drawable resource ids, choosing a night or a day variant by hour.
 * The enum constructor fills two lookup tables once, and the two lookup methods only read them
 * afterwards. Both methods share the same steps: decide day or night from an hour, consult the
 * night table and then the day table at night, or only the day table by day, and fall back to a
 * clear-sky icon when nothing matches. They differ only in where the hour comes from: the device
 * clock or a time string passed in.
 */
package com.galrobex.weather;

import com.bralarex.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton, so the tables are built once when the enum class is initialised and every caller
 * shares INSTANCE.
 */
public enum IconHolder {
	INSTANCE;
	
	/**
	 * Day table, also consulted at night when the night table has no entry for a key, so any key
	 * present here always yields some icon.
	 */
	private final Map<String, Integer> dayIconMap = new HashMap<String, Integer>();
	/**
	 * Night table, consulted only for hours classed as night; a key absent here falls through to
	 * the day table.
	 */
	private final Map<String, Integer> nightIconMap = new HashMap<String, Integer>();
	
	/**
	 * Keys come in three forms: image paths ending in .gif, wsymbol_ symbol names, and short
	 * condition words such as "rain". Lookups use exact, case-sensitive string matches.
	 */
	IconHolder() {
		// Path keys must match the whole path string, prefix included; a bare file name such as
		// "snow.gif" finds nothing.
		dayIconMap.put("/ig/images/weather/chance_of_snow.gif", R.drawable.icon_snow);
		dayIconMap.put("/ig/images/weather/flurries.gif", R.drawable.icon_flurry);
		dayIconMap.put("/ig/images/weather/snow.gif", R.drawable.icon_snow);
		dayIconMap.put("/ig/images/weather/sleet.gif", R.drawable.icon_rainandsnow);
		dayIconMap.put("/ig/images/weather/chance_of_rain.gif", R.drawable.icon_rain);
		dayIconMap.put("/ig/images/weather/chance_of_storm.gif", R.drawable.icon_storm);
		dayIconMap.put("/ig/images/weather/mist.gif", R.drawable.icon_showers);
		dayIconMap.put("/ig/images/weather/showers.gif", R.drawable.icon_showers);
		dayIconMap.put("/ig/images/weather/rain.gif", R.drawable.icon_rain);
		dayIconMap.put("/ig/images/weather/storm.gif", R.drawable.icon_storm);
		dayIconMap.put("/ig/images/weather/thunderstorm.gif", R.drawable.icon_thunderstorm);
		dayIconMap.put("/ig/images/weather/rain_snow.gif", R.drawable.icon_rainandsnow);
		dayIconMap.put("/ig/images/weather/sunny.gif", R.drawable.icon_clear);
		dayIconMap.put("/ig/images/weather/mostly_sunny.gif", R.drawable.icon_mostlysunny);
		dayIconMap.put("/ig/images/weather/partly_cloudy.gif", R.drawable.icon_partlycloudy);
		dayIconMap.put("/ig/images/weather/mostly_cloudy.gif", R.drawable.icon_partlysunny);
		dayIconMap.put("/ig/images/weather/cloudy.gif", R.drawable.icon_cloudy);
		dayIconMap.put("/ig/images/weather/fog.gif", R.drawable.icon_fog);
		dayIconMap.put("/ig/images/weather/smoke.gif", R.drawable.icon_fog);
		dayIconMap.put("/ig/images/weather/haze.gif", R.drawable.icon_haze);
		dayIconMap.put("/ig/images/weather/dust.gif", R.drawable.icon_wind);
		dayIconMap.put("/ig/images/weather/icy.gif", R.drawable.icon_ice);
		
		dayIconMap.put("wsymbol_0012_heavy_snow_showers", R.drawable.icon_showers);
		dayIconMap.put("wsymbol_0016_thundery_showers", R.drawable.icon_showers);
		dayIconMap.put("wsymbol_0024_thunderstorms", R.drawable.icon_thunderstorm);
		dayIconMap.put("wsymbol_0021_cloudy_with_sleet", R.drawable.icon_hail);
		dayIconMap.put("wsymbol_0013_sleet_showers", R.drawable.icon_rain);
		// Same key as the earlier put; HashMap keeps the last value, so this key resolves to
		// icon_flurry, not icon_showers.
		dayIconMap.put("wsymbol_0012_heavy_snow_showers", R.drawable.icon_flurry);
		
		dayIconMap.put("wsymbol_0011_light_snow_showers", R.drawable.icon_flurry);
		dayIconMap.put("wsymbol_0018_cloudy_with_heavy_rain", R.drawable.icon_rain);
		dayIconMap.put("wsymbol_0010_heavy_rain_showers", R.drawable.icon_rain);
		dayIconMap.put("wsymbol_0009_light_rain_showers", R.drawable.icon_showers);
		dayIconMap.put("wsymbol_0020_cloudy_with_heavy_snow", R.drawable.icon_snow);
		dayIconMap.put("wsymbol_0019_cloudy_with_light_snow", R.drawable.icon_snow);
		dayIconMap.put("wsymbol_0017_cloudy_with_light_rain", R.drawable.icon_light_rain);
		dayIconMap.put("wsymbol_0007_fog", R.drawable.icon_fog);
		dayIconMap.put("wsymbol_0006_mist", R.drawable.icon_fog);
		dayIconMap.put("wsymbol_0004_black_low_cloud", R.drawable.icon_overcast);
		dayIconMap.put("wsymbol_0003_white_cloud", R.drawable.icon_partlysunny);
		dayIconMap.put("wsymbol_0002_sunny_intervals", R.drawable.icon_partlycloudy); 
		dayIconMap.put("wsymbol_0001_sunny", R.drawable.icon_clear); 
		
		//Precipitation
		dayIconMap.put("wsymbol_0028_heavy_snow_showers_night",R.drawable.icon_n_scatteredshowers);
		// The _night symbol keys are also stored in the day table, so a night symbol looked up
		// during day hours still maps to its night icon instead of the clear-sky default.
		dayIconMap.put("wsymbol_0032_thundery_showers_night",R.drawable.icon_n_scatteredthunderstorms);
		dayIconMap.put("wsymbol_0040_thunderstorms_night",R.drawable.icon_n_scatteredthunderstorms);
		dayIconMap.put("wsymbol_0037_cloudy_with_sleet_night",R.drawable.icon_hail);
		dayIconMap.put("wsymbol_0029_sleet_showers_night",R.drawable.icon_n_scatteredshowers);
		// Repeats the key put just above, so icon_flurry replaces icon_n_scatteredshowers for this
		// key in the day table.
		dayIconMap.put("wsymbol_0028_heavy_snow_showers_night",R.drawable.icon_flurry);
		dayIconMap.put("wsymbol_0027_light_snow_showers_night",R.drawable.icon_flurry);
		dayIconMap.put("wsymbol_0026_heavy_rain_showers_night",R.drawable.icon_n_scatteredshowers);
		dayIconMap.put("wsymbol_0025_light_rain_showers_night",R.drawable.icon_n_scatteredshowers);
		
		//Cloudy precipitation
		dayIconMap.put("wsymbol_0034_cloudy_with_heavy_rain_night",R.drawable.icon_rain);
		dayIconMap.put("wsymbol_0036_cloudy_with_heavy_snow_night",R.drawable.icon_n_scatteredsnow);
		dayIconMap.put("wsymbol_0035_cloudy_with_light_snow_night",R.drawable.icon_n_scatteredsnow);
		dayIconMap.put("wsymbol_0033_cloudy_with_light_rain_night",R.drawable.icon_light_rain);
		
		dayIconMap.put("wsymbol_0002_sunny_intervals_night",R.drawable.icon_n_mostlysunny);
		dayIconMap.put("wsymbol_0008_clear_sky_night",R.drawable.icon_n_clear);
		
		//Day icons map
		dayIconMap.put("clear", R.drawable.icon_clear);
		// The short condition words below have counterparts in the night table, which is where
		// their night icons come from.
		dayIconMap.put("cloudy", R.drawable.icon_cloudy);
		dayIconMap.put("flurries", R.drawable.icon_flurry);
		dayIconMap.put("fog", R.drawable.icon_fog);
		dayIconMap.put("sleet", R.drawable.icon_hail);
		dayIconMap.put("mostlysunny", R.drawable.icon_mostlysunny);
		dayIconMap.put("rain", R.drawable.icon_rain);
		dayIconMap.put("partlysunny", R.drawable.icon_partlysunny);
		dayIconMap.put("tstorms", R.drawable.icon_thunderstorm);
		dayIconMap.put("chanceflurries", R.drawable.icon_flurry);
		dayIconMap.put("chancerain", R.drawable.icon_light_rain);
		dayIconMap.put("chancesleet", R.drawable.icon_scatteredsnow);
		dayIconMap.put("chancesnow", R.drawable.icon_scatteredsnow);
		dayIconMap.put("chancetstorms", R.drawable.icon_scatteredthunderstorms);
		dayIconMap.put("hazy", R.drawable.icon_haze);
		dayIconMap.put("mostlycloudy", R.drawable.icon_cloudy);
		dayIconMap.put("partlycloudy", R.drawable.icon_cloudy);
		dayIconMap.put("snow", R.drawable.icon_snow);
		dayIconMap.put("sunny", R.drawable.icon_clear);
		dayIconMap.put("unknown", R.drawable.icon_clear);
		
		//Night icons map
		nightIconMap.put("chanceflurries", R.drawable.icon_flurry);
		// Each condition word in this block overrides its day entry between 20:00 and 06:59;
		// "fog", "flurries" and "chanceflurries" map to the same drawables as by day.
		nightIconMap.put("chancerain", R.drawable.icon_n_scatteredshowers);
		nightIconMap.put("chancesleet",R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("chancesnow", R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("chancetstorms", R.drawable.icon_n_scatteredthunderstorms);
		nightIconMap.put("clear", R.drawable.icon_n_clear);
		nightIconMap.put("cloudy",R.drawable.icon_n_partlycloudy);
		nightIconMap.put("flurries",R.drawable.icon_flurry);
		nightIconMap.put("fog", R.drawable.icon_fog);
		nightIconMap.put("hazy", R.drawable.icon_n_haze);
		nightIconMap.put("mostlycloudy", R.drawable.icon_n_partlycloudy);
		nightIconMap.put("mostlysunny", R.drawable.icon_n_partlysunny);
		nightIconMap.put("partlycloudy",R.drawable.icon_n_partlycloudy);
		nightIconMap.put("partlysunny",R.drawable.icon_n_partlysunny);
		nightIconMap.put("rain",R.drawable.icon_n_scatteredshowers);
		nightIconMap.put("sleet",R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("snow", R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("sunny",R.drawable.icon_n_clear);
		nightIconMap.put("tstorms",R.drawable.icon_n_scatteredthunderstorms);
		nightIconMap.put("unknown", R.drawable.icon_n_clear);
		
		// Only these nine path keys get night variants; any other .gif path at night falls through
		// to its day icon.
		nightIconMap.put("/ig/images/weather/cloudy.gif",R.drawable.icon_n_partlysunny);
		nightIconMap.put("/ig/images/weather/sunny.gif",R.drawable.icon_n_clear);
		nightIconMap.put("/ig/images/weather/haze.gif",R.drawable.icon_n_haze);
		nightIconMap.put("/ig/images/weather/mostly_sunny.gif",R.drawable.icon_n_mostlysunny);
		nightIconMap.put("/ig/images/weather/partly_cloudy.gif",R.drawable.icon_n_partlycloudy);
		nightIconMap.put("/ig/images/weather/mostly_cloudy.gif",R.drawable.icon_n_partlysunny);
		nightIconMap.put("/ig/images/weather/showers.gif",R.drawable.icon_n_scatteredshowers);
		nightIconMap.put("/ig/images/weather/snow.gif",R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("/ig/images/weather/thunderstorm.gif",R.drawable.icon_n_scatteredthunderstorms);
		
		//Precipitation
		nightIconMap.put("wsymbol_0028_heavy_snow_showers_night",R.drawable.icon_n_scatteredshowers);
		nightIconMap.put("wsymbol_0032_thundery_showers_night",R.drawable.icon_n_scatteredthunderstorms);
		nightIconMap.put("wsymbol_0040_thunderstorms_night",R.drawable.icon_n_scatteredthunderstorms);
		nightIconMap.put("wsymbol_0037_cloudy_with_sleet_night",R.drawable.icon_hail);
		nightIconMap.put("wsymbol_0029_sleet_showers_night",R.drawable.icon_n_scatteredshowers);
		// Later put for the same key, so the night table keeps icon_flurry for it.
		nightIconMap.put("wsymbol_0028_heavy_snow_showers_night",R.drawable.icon_flurry);
		nightIconMap.put("wsymbol_0027_light_snow_showers_night",R.drawable.icon_flurry);
		nightIconMap.put("wsymbol_0026_heavy_rain_showers_night",R.drawable.icon_n_scatteredshowers);
		nightIconMap.put("wsymbol_0025_light_rain_showers_night",R.drawable.icon_n_scatteredshowers);
			
		//Cloudy precipitation
		nightIconMap.put("wsymbol_0034_cloudy_with_heavy_rain_night",R.drawable.icon_rain);
		nightIconMap.put("wsymbol_0036_cloudy_with_heavy_snow_night",R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("wsymbol_0035_cloudy_with_light_snow_night",R.drawable.icon_n_scatteredsnow);
		nightIconMap.put("wsymbol_0033_cloudy_with_light_rain",R.drawable.icon_light_rain);
		
		nightIconMap.put("wsymbol_0007_fog",R.drawable.icon_fog);
		nightIconMap.put("wsymbol_0006_mist",R.drawable.icon_fog);
		nightIconMap.put("wsymbol_0004_black_low_cloud",R.drawable.icon_overcast);
		nightIconMap.put("wsymbol_0003_white_cloud_night",R.drawable.icon_n_partlycloudy);
		nightIconMap.put("wsymbol_0002_sunny_intervals_night",R.drawable.icon_n_mostlysunny);
		nightIconMap.put("wsymbol_0008_clear_sky_night",R.drawable.icon_n_clear);
	}
	
	/**
	 * Returns an icon for the current local hour; an unknown or null key yields the clear-sky icon
	 * for that period (HashMap.get returns null for both).
	 */
	public int getWeatherIcon(String key) {
		Integer iconResource;
		
		// HOUR_OF_DAY runs 0 to 23, so the night test below is true for 0 to 6 and 20 to 23.
		int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		iconResource = 0;
		
		// Night spans 20:00 through 06:59; for example hour 21 or hour 3 is night, while hour 7 or
		// hour 19 is day.
		if(currHour >= 20 && currHour <= 24 || currHour <= 6) {
			iconResource = nightIconMap.get(key);
			// At night a key missing from the night table is tried in the day table, e.g.
			// "/ig/images/weather/rain.gif" at 22:00 yields icon_rain.
			if(iconResource == null) iconResource = dayIconMap.get(key);
		}
		else {
			iconResource = dayIconMap.get(key);
		}
		
		// Reached only when neither table holds the key; the default keeps the day or night
		// variant.
		if(iconResource == null) {
			if(currHour >= 20 && currHour <= 24 || currHour <= 6) iconResource = R.drawable.icon_n_clear;
			else iconResource = R.drawable.icon_clear;
			
		}
		
		return iconResource;
	}
	
	/**
	 * Same selection as getWeatherIcon, but the hour is parsed from a time string such as "21:00"
	 * instead of read from the clock.
	 */
	public int getWeatherIconForHourlyList(String key, String time) {
		Integer iconResource;
		
		// A string with no colon is not split, so the whole string must then be the hour; "9"
		// works, "9am" does not.
		String[] timeArr = time.split(":");
		// Integer.valueOf throws NumberFormatException for a non-numeric hour part, and a null
		// time throws NullPointerException on split, so callers must pass text starting with
		// digits.
		int currHour = Integer.valueOf(timeArr[0].trim());
		
		iconResource = 0;
		
		// The hour here is not limited to 0 to 23: a parsed 24 counts as night, and so does a
		// negative value, while 25 or more counts as day. For example "14:30" gives 14, which is
		// day.
		if(currHour >= 20 && currHour <= 24 || currHour <= 6) {
			iconResource = nightIconMap.get(key);
			if(iconResource == null) iconResource = dayIconMap.get(key);
		}
		else {
			iconResource = dayIconMap.get(key);
		}
		
		// The default follows the parsed hour, not the clock, so "23:00" with an unknown key gives
		// icon_n_clear even at midday.
		if(iconResource == null) {
			if(currHour >= 20 && currHour <= 24 || currHour <= 6) iconResource = R.drawable.icon_n_clear;
			else iconResource = R.drawable.icon_clear;
		}
		
		return iconResource;
	}
}
