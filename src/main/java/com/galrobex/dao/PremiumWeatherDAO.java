/*
 * Persists a PremiumWeather snapshot across three tables and rebuilds it from them: one
 * current-condition row that also carries the query and type, one row per forecast day, and hourly
 * rows tied to a day through a forecast_date column holding that day's date string. save writes
 * the current condition first, then each day followed by its hourly rows. getPremiumWeather reads
 * them back in the same order and nests each hourly list under its day by matching dates. Every
 * public method opens the shared DatabaseFacade on entry and closes it in a finally block. The
 * private save helpers call DatabaseFacade.instance() directly and run only inside save, between
 * its open and close.
 */
package com.galrobex.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.galrobex.db.DatabaseFacade;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.weather.vo.PremiumWeather.Astronomy;
import com.galrobex.weather.vo.PremiumWeather.CurrentCondition;
import com.galrobex.weather.vo.PremiumWeather.Hourly;
import com.galrobex.weather.vo.PremiumWeather.Weather;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only access layer that keeps no state of its own between calls; all data lives in the
 * tables behind DatabaseFacade.
 */
public class PremiumWeatherDAO {

	/**
	 * Returns null when the current-condition table has no rows, and then never queries the
	 * forecast or hourly tables. Otherwise it builds the object from the first current-condition
	 * row and attaches every forecast row, each with the hourly rows whose forecast_date equals
	 * its date, in the order the facade's queries return them.
	 */
	public static PremiumWeather getPremiumWeather(){
		DatabaseFacade facade = DatabaseFacade.instance().open();
		Cursor cursor = null;
		PremiumWeather theResult = null;
		try {
			String where = null;
			// where is still null here, so this query and the forecast query below are unfiltered.
			cursor = facade.getAllRecords("table_current_condition", null, where);
			boolean toNext = cursor.moveToFirst();
			if (toNext) {
				// Passing null makes the helper create the PremiumWeather. Only the cursor's first
				// row is used, so any extra current-condition rows are ignored.
				theResult = getCurrentConditionData(cursor,theResult);
				List<Weather> theWeathers = new ArrayList<PremiumWeather.Weather>();
				
				// Each cursor is closed and nulled as soon as it is drained so the next query can
				// reuse the variable; the finally block then only closes a cursor left open by an
				// exception.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
				
				cursor = facade.getAllRecords("table_forecast_weather", null, where);
				for (toNext = cursor.moveToFirst(); toNext; toNext = cursor.moveToNext()) {
					theWeathers.add(getForecastData(cursor));
				}
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
				
				// Hourly rows are fetched per day, after all forecast rows are loaded. A day with
				// no matching hourly rows gets an empty list rather than null.
				for (Weather weather : theWeathers) {
					List<Hourly> hourlies = new ArrayList<PremiumWeather.Hourly>();
					where = "forecast_date = " + DatabaseUtils.sqlEscapeString(String.valueOf(weather.getDate()));
					cursor = facade.getAllRecords("table_hourly", null, where);
					for (toNext = cursor.moveToFirst(); toNext; toNext = cursor.moveToNext()) {
						hourlies.add(getHourlyData(cursor));
					}
					weather.setHourlies(hourlies);
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
				// Set after the loop, so the list handed to the result already has every day's
				// hourlies filled in.
				theResult.setWeathers(theWeathers);
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			// The facade is closed last, after any cursor still open.
			facade.close();
		}
		return theResult;
	}
	
	/**
	 * Empties the current-condition, forecast and hourly tables, passing a null where clause for
	 * each, and closes the facade even if a delete throws. The deletes run one after another, so a
	 * failure partway leaves the later tables as they were.
	 */
	public static void removeAll(){
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		String where = null;
		try {
			facade.delete("table_current_condition", where);
			facade.delete("table_forecast_weather", where);
			facade.delete("table_hourly", where);
		}
		finally {
			facade.close();
		}
	}
	
	/**
	 * Only inserts rows and never deletes existing ones: calling it twice without removeAll leaves
	 * two current-condition rows, of which getPremiumWeather reads only the first the cursor
	 * returns. The return value is the facade's result for the current-condition insert alone; the
	 * results of the forecast and hourly inserts are not checked.
	 */
	public static long save(PremiumWeather pWeather) {
		long result = -1;
		final DatabaseFacade facade = DatabaseFacade.instance().open();
		try {
			// getCurrentCondition(), getWeathers() and each day's getHourlies() must be non-null,
			// since they are dereferenced or iterated without checks.
			result = saveCurrentConditionData(pWeather);
			
			List<PremiumWeather.Weather> weathers = pWeather.getWeathers();
			for (Weather weather : weathers) {
				saveForecastData(weather);
				
				List<PremiumWeather.Hourly> hourlies = weather.getHourlies();
				for (Hourly hourly : hourlies) {
					// Each hourly row is stamped with its parent day's date string, which is the
					// only link getPremiumWeather uses to regroup them.
					saveHourlyData(hourly,weather.getDate());
				}
			}
		}
		finally {
			facade.close();
		}
		return result;
	}
	
	
	/**
	 * Copies the query, the type and every current-condition field into one row. The column names
	 * here must match those read back in getCurrentConditionData.
	 */
	private static long saveCurrentConditionData(PremiumWeather pWeather){
		final String query = pWeather.getQuery();
		final String type = pWeather.getType();
		
		final CurrentCondition condition = pWeather.getCurrentCondition();
		final String observation_time = condition.getObservation_time();
		final int temp_C = condition.getTemp_C();
		final int temp_F = condition.getTemp_F();
		final int weatherCode = condition.getWeatherCode();
		final String weatherIconUrl = condition.getWeatherIconUrl();
		final String weatherDesc = condition.getWeatherDesc();
		final int windspeedMiles = condition.getWindspeedMiles();
		final int windspeedKmph = condition.getWindspeedKmph();
		final int winddirDegree = condition.getWinddirDegree();
		final String winddir16Point = condition.getWinddir16Point();
		final double precipMM = condition.getPrecipMM();
		final int humidity = condition.getHumidity();
		final int pressure = condition.getPressure();
		final int cloudcover = condition.getCloudcover();
		final int visibility = condition.getVisibility();
		final int percentIlluminated = condition.getPercentIlluminated();
		final int feelslike_f = condition.getFeelslike_f();
		final int feelslike_c = condition.getFeelslike_c();
		
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("query", query);
		values.put("observation_time", observation_time);
		values.put("temp_C", temp_C);
		values.put("temp_F", temp_F);
		values.put("weatherCode", weatherCode);
		values.put("weatherIconUrl", weatherIconUrl);
		values.put("weatherDesc", weatherDesc);
		values.put("windspeedMiles", windspeedMiles);
		values.put("windspeedKmph", windspeedKmph);
		values.put("winddirDegree", winddirDegree);
		values.put("winddir16Point", winddir16Point);
		values.put("precipMM", precipMM);
		values.put("humidity", humidity);
		values.put("visibility", visibility);
		values.put("pressure", pressure);
		values.put("cloudcover", cloudcover);
		values.put("percentIlluminated", percentIlluminated);
		values.put("feelslike_c", feelslike_c);
		values.put("feelslike_f", feelslike_f);
		
		return DatabaseFacade.instance().save("table_current_condition", values);
	}
	
	/**
	 * Flattens a day and its Astronomy into one forecast row keyed by the date string;
	 * getAstronomy() must not be null. Hourly rows are written separately by saveHourlyData.
	 */
	private static long saveForecastData(PremiumWeather.Weather weather){
		final Astronomy astronomy = weather.getAstronomy();
		final String date = weather.getDate();
		final String sunrise = astronomy.getSunrise();
		final String sunset = astronomy.getSunset();
		final String moonrise = astronomy.getMoonrise();
		final String moonset = astronomy.getMoonset();
		
		final int maxtempC = weather.getMaxtempC();
		final int maxtempF = weather.getMaxtempF();
		final int mintempC = weather.getMintempC();
		final int mintempF = weather.getMintempF();
		
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("sunrise", sunrise);
		values.put("sunset", sunset);
		values.put("moonrise", moonrise);
		values.put("moonset", moonset);
		values.put("maxtempC", maxtempC);
		values.put("maxtempF", maxtempF);
		values.put("mintempC", mintempC);
		values.put("mintempF", mintempF);
		
		return DatabaseFacade.instance().save("table_forecast_weather", values);
	}
	
	/**
	 * theDate goes into forecast_date and must equal the parent day's date exactly, because
	 * reading matches by string equality. Hourly temperatures use tempC/tempF columns, unlike
	 * temp_C/temp_F in the current-condition table.
	 */
	private static long saveHourlyData(PremiumWeather.Hourly hourly,String theDate){
		final String time = hourly.getTime();
		final int tempC = hourly.getTemp_C();
		final int tempF = hourly.getTemp_F();
		final int weatherCode = hourly.getWeatherCode();
		final String weatherIconUrl = hourly.getWeatherIconUrl();
		final String weatherDesc = hourly.getWeatherDesc();
		final int windspeedMiles = hourly.getWindspeedMiles();
		final int windspeedKmph = hourly.getWindspeedKmph();
		final int winddirDegree = hourly.getWinddirDegree();
		final String winddir16Point = hourly.getWinddir16Point();
		final double precipMM = hourly.getPrecipMM();
		final int humidity = hourly.getHumidity();
		final int pressure = hourly.getPressure();
		final int cloudcover = hourly.getCloudcover();
		final int visibility = hourly.getVisibility();
		
		final String forecast_fk = theDate;
		
		ContentValues values = new ContentValues();
		values.put("forecast_date", forecast_fk);
		values.put("time", time);
		values.put("tempC", tempC);
		values.put("tempF", tempF);
		values.put("weatherCode", weatherCode);
		values.put("weatherIconUrl", weatherIconUrl);
		values.put("weatherDesc", weatherDesc);
		values.put("windspeedMiles", windspeedMiles);
		values.put("windspeedKmph", windspeedKmph);
		values.put("winddirDegree", winddirDegree);
		values.put("winddir16Point", winddir16Point);
		values.put("precipMM", precipMM);
		values.put("humidity", humidity);
		values.put("pressure", pressure);
		values.put("cloudcover", cloudcover);
		values.put("visibility", visibility);
		
		
		return DatabaseFacade.instance().save("table_hourly", values);
	}
	
	
	/**
	 * Reads the current-condition row at the cursor's position into a new CurrentCondition and
	 * sets it, together with query and type, on theResult, creating theResult if it is null. A
	 * passed-in object has those three values overwritten and keeps its other fields.
	 */
	private static PremiumWeather getCurrentConditionData(Cursor cursor, PremiumWeather theResult){
		int index_type = cursor.getColumnIndex("type");
		int index_query = cursor.getColumnIndex("query");
		int index_observation_time = cursor.getColumnIndex("observation_time");
		int index_temp_C = cursor.getColumnIndex("temp_C");
		int index_temp_F = cursor.getColumnIndex("temp_F");
		int index_weather_code = cursor.getColumnIndex("weatherCode");
		int index_weather_icon_url = cursor.getColumnIndex("weatherIconUrl");
		int index_weather_desc = cursor.getColumnIndex("weatherDesc");
		int index_windspeed_miles = cursor.getColumnIndex("windspeedMiles");
		int index_windspeed_kmph = cursor.getColumnIndex("windspeedKmph");
		int index_winddir_degree = cursor.getColumnIndex("winddirDegree");
		int index_winddir_16_point = cursor.getColumnIndex("winddir16Point");
		int index_precip_mm = cursor.getColumnIndex("precipMM");
		int index_humidity = cursor.getColumnIndex("humidity");
		int index_visibility = cursor.getColumnIndex("visibility");
		int index_pressure = cursor.getColumnIndex("pressure");
		int index_cloudcover = cursor.getColumnIndex("cloudcover");
		int index_percentIlluminated = cursor.getColumnIndex("percentIlluminated");
		int index_feelslike_f = cursor.getColumnIndex("feelslike_f");
		int index_feelslike_c = cursor.getColumnIndex("feelslike_c");
		
		// Values are read by column index looked up by name, so the column order of the table does
		// not matter.
		final String query = cursor.getString(index_query);
		final String type = cursor.getString(index_type);
		final String observation_time = cursor.getString(index_observation_time);
		final int temp_C = cursor.getInt(index_temp_C);
		final int temp_F = cursor.getInt(index_temp_F);
		final int weather_code = cursor.getInt(index_weather_code);
		final String weather_icon_url = cursor.getString(index_weather_icon_url);
		final String weather_desc = cursor.getString(index_weather_desc);
		final int windspeed_miles = cursor.getInt(index_windspeed_miles);
		final int windspeed_kmph = cursor.getInt(index_windspeed_kmph);
		final int winddir_degree = cursor.getInt(index_winddir_degree);
		final String winddir_16_point = cursor.getString(index_winddir_16_point);
		final double precip_mm = cursor.getDouble(index_precip_mm);
		final int humidity = cursor.getInt(index_humidity);
		final int pressure = cursor.getInt(index_pressure);
		final int cloudcover = cursor.getInt(index_cloudcover);
		final int visibility = cursor.getInt(index_visibility);
		final int percentIlluminated = cursor.getInt(index_percentIlluminated);
		final int feelslike_c = cursor.getInt(index_feelslike_c);
		final int feelslike_f = cursor.getInt(index_feelslike_f);
		
		if (theResult == null) {
			theResult = new PremiumWeather();
		}
		
		CurrentCondition component = new CurrentCondition();
		component.setObservation_time(observation_time);
		component.setTemp_C(temp_C);
		component.setTemp_F(temp_F);
		component.setWeatherCode(weather_code);
		component.setWeatherIconUrl(weather_icon_url);
		component.setWeatherDesc(weather_desc);
		component.setWindspeedMiles(windspeed_miles);
		component.setWindspeedKmph(windspeed_kmph);
		component.setWinddirDegree(winddir_degree);
		component.setWinddir16Point(winddir_16_point);
		component.setPrecipMM(precip_mm);
		component.setHumidity(humidity);
		component.setPressure(pressure);
		component.setCloudcover(cloudcover);
		component.setVisibility(visibility);
		component.setPercentIlluminated(percentIlluminated);
		component.setFeelslike_c(feelslike_c);
		component.setFeelslike_f(feelslike_f);
		
		
		theResult.setQuery(query);
		theResult.setType(type);
		theResult.setCurrentCondition(component);
		return theResult;
	}
	
	/**
	 * Builds one day from the row under the cursor. Hourlies are left unset here;
	 * getPremiumWeather fills them in afterwards.
	 */
	private static Weather getForecastData(Cursor cursor){
		Weather theResult = null;
		int index_date = cursor.getColumnIndex("date");
		int index_sunrise = cursor.getColumnIndex("sunrise");
		int index_sunset = cursor.getColumnIndex("sunset");
		int index_moonrise = cursor.getColumnIndex("moonrise");
		int index_moonset = cursor.getColumnIndex("moonset");
		int index_max_temp_C = cursor.getColumnIndex("maxtempC");
		int index_max_temp_F = cursor.getColumnIndex("maxtempF");
		int index_min_temp_C = cursor.getColumnIndex("mintempC");
		int index_min_temp_F = cursor.getColumnIndex("mintempF");
		
		final String date = cursor.getString(index_date);
		final String sunrise = cursor.getString(index_sunrise);
		final String sunset = cursor.getString(index_sunset);
		final String moonrise = cursor.getString(index_moonrise);
		final String moonset = cursor.getString(index_moonset);
		final int max_temp_C = cursor.getInt(index_max_temp_C);
		final int max_temp_F = cursor.getInt(index_max_temp_F);
		final int min_temp_C = cursor.getInt(index_min_temp_C);
		final int min_temp_F = cursor.getInt(index_min_temp_F);
		
		theResult = new Weather();
		Astronomy astronomy = new Astronomy();
		theResult.setDate(date);
		
		astronomy.setSunrise(sunrise);
		astronomy.setSunset(sunset);
		astronomy.setMoonrise(moonrise);
		astronomy.setMoonset(moonset);
		
		theResult.setAstronomy(astronomy);
		
		theResult.setMaxtempC(max_temp_C);
		theResult.setMaxtempF(max_temp_F);
		theResult.setMintempC(min_temp_C);
		theResult.setMintempF(min_temp_F);
		return theResult;
	}
	
	/**
	 * Maps the row under the cursor to an Hourly. forecast_date is not read, because the caller
	 * already selected the rows by date in its query.
	 */
	private static Hourly getHourlyData(Cursor cursor){
		Hourly theResult = null;
		int index_time = cursor.getColumnIndex("time");
		int index_tempC = cursor.getColumnIndex("tempC");
		int index_tempF = cursor.getColumnIndex("tempF");
		int index_weather_code = cursor.getColumnIndex("weatherCode");
		int index_weather_icon_url = cursor.getColumnIndex("weatherIconUrl");
		int index_weather_desc = cursor.getColumnIndex("weatherDesc");
		int index_windspeed_miles = cursor.getColumnIndex("windspeedMiles");
		int index_windspeed_kmph = cursor.getColumnIndex("windspeedKmph");
		int index_winddir_degree = cursor.getColumnIndex("winddirDegree");
		int index_winddir_16_point = cursor.getColumnIndex("winddir16Point");
		int index_precip_mm = cursor.getColumnIndex("precipMM");
		int index_humidity = cursor.getColumnIndex("humidity");
		int index_pressure = cursor.getColumnIndex("pressure");
		int index_cloudcover = cursor.getColumnIndex("cloudcover");
		int index_visibility = cursor.getColumnIndex("visibility");
		
		final String time = cursor.getString(index_time);
		final int tempC = cursor.getInt(index_tempC);
		final int tempF = cursor.getInt(index_tempF);
		final int weather_code = cursor.getInt(index_weather_code);
		final String weather_icon_url = cursor.getString(index_weather_icon_url);
		final String weather_desc = cursor.getString(index_weather_desc);
		final int windspeed_miles = cursor.getInt(index_windspeed_miles);
		final int windspeed_kmph = cursor.getInt(index_windspeed_kmph);
		final int winddir_degree = cursor.getInt(index_winddir_degree);
		final String winddir_16_point = cursor.getString(index_winddir_16_point);
		final double precip_mm = cursor.getDouble(index_precip_mm);
		final int humidity = cursor.getInt(index_humidity);
		final int pressure = cursor.getInt(index_pressure);
		final int cloudcover = cursor.getInt(index_cloudcover);
		final int visibility = cursor.getInt(index_visibility);
		
		theResult = new Hourly();
		theResult.setTime(time);
		theResult.setTemp_C(tempC);
		theResult.setTemp_F(tempF);
		theResult.setWeatherCode(weather_code);
		theResult.setWeatherIconUrl(weather_icon_url);
		theResult.setWeatherDesc(weather_desc);
		theResult.setWindspeedMiles(windspeed_miles);
		theResult.setWindspeedKmph(windspeed_kmph);
		theResult.setWinddirDegree(winddir_degree);
		theResult.setWinddir16Point(winddir_16_point);
		theResult.setPrecipMM(precip_mm);
		theResult.setHumidity(humidity);
		theResult.setPressure(pressure);
		theResult.setCloudcover(cloudcover);
		theResult.setVisibility(visibility);
		return theResult;
	}

}
