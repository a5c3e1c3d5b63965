/*
 * Holds string constants for each weather and geocoding source, one nested class per source: URL
 * pieces that wrap a location query, and the XML element names that a SAX handler compares against
 * a tag's local name. A request URL is the URL_START of a class, then the query, then the URL_END
 * of the same class. The World names are the ones both World handlers match with equalsIgnoreCase.
 * Case in those values therefore makes no difference to the handlers, but underscores and word
 * order do.
 */
package com.galrobex.weather.parser;

/**
 * Feed URL fragments and XML element names, one nested class per source. The parsers read some
 * element names; no URL constant is read, as dao/WeatherFacade builds its own request URLs.
 */
public class WeatherElements {

	
	/**
	 * The place goes after weather=, and URL_END stops on an open hl= parameter, so a language
	 * code has to follow it.
	 */
	public static class Google {
		public static final String URL_START = "http://www.google.com/ig/api?weather=";
		public static final String URL_END = "&ie=utf-8&oe=utf-8&hl=";
		/**
		 * A single space; not read anywhere.
		 */
		public static final String WHITESPACE = " ";

		public static final String PROBLEM_CAUSE = "problem_cause";
		public static final String CITY = "city";
		public static final String FORECAST_INFORMATION = "forecast_information";
		public static final String CURRENT_CONDITIONS = "current_conditions";
		public static final String CURRENT_DATE_TIME = "current_date_time";
		public static final String FORECAST_CONDITIONS = "forecast_conditions";
		public static final String DAY_OF_WEEK = "day_of_week";
		public static final String HIGH = "high";
		public static final String LOW = "low";
		public static final String ICON = "icon";
		public static final String CONDITION = "condition";
		public static final String DATA = "data";
		public static final String HUMIDITY = "humidity";
		public static final String WIND = "wind_condition";
		public static final String FORECAST_DATE = "forecast_date";
		public static final String TEMP_F = "temp_f";
		public static final String TEMP_C = "temp_c";
	}

	/**
	 * The address text sits between q= and output=xml. LOCALITY_NAME keeps its capital letters,
	 * which matter only to a case-sensitive comparison.
	 */
	public static class Geo {
		public static final String URL_START = "http://maps.google.com/maps/geo?q=";
		public static final String URL_END = "&output=xml";
		
		public static final String LOCALITY_NAME = "LocalityName";
		public static final String ADDRESS = "address";
	}
	
	/**
	 * The URLs here embed WUNDERGROUND_KEY as compile-time constants; no code reads them, since
	 * dao/WeatherFacade builds its own wunderground URLs.
	 */
	public static class WUnderground {	
		/**
		 * The key is spliced between /api/ and the feature path in every URL below, so this one
		 * value changes all of them.
		 */
		private static final String WUNDERGROUND_KEY = "YOUR_WUNDERGROUND_API_KEY";
		// combine current condition, forecast, astronomy and hourly data in one url
		public static final String ALL_URL_START = "http://api.wunderground.com/api/"+ WUNDERGROUND_KEY + "/conditions/forecast10day/astronomy/hourly10day/";
		/**
		 * Each START is paired with the END of the same name, with the location between them; every
		 * END is ".xml" except the radar's ".png".
		 */
		public static final String ALL_URL_END = ".xml";
		
		/**
		 * Each single-feature START repeats one path segment of ALL_URL_START: conditions here,
		 * then forecast10day, hourly10day and astronomy below.
		 */
		public static final String CURRENT_CONDITION_URL_START = "http://api.wunderground.com/api/"+ WUNDERGROUND_KEY + "/conditions/";
		public static final String CURRENT_CONDITION_URL_END = ".xml";

		// long term data 
		public static final String FORECAST_URL_START = "http://api.wunderground.com/api/"+ WUNDERGROUND_KEY + "/forecast10day/";
		public static final String FORECAST_URL_END = ".xml"; 
					
		// hourly data 
		public static final String HOURLY_URL_START = "http://api.wunderground.com/api/"+ WUNDERGROUND_KEY + "/hourly10day/";
		public static final String HOURLY_URL_END = ".xml";

		// sat image url
		public static final String RADAR_IMAGE_URL_START = "http://api.wunderground.com/api/"+ WUNDERGROUND_KEY + "/radar/satellite/q/";
		/**
		 * Only this pair yields an image, and unlike the other STARTs its START already ends in
		 * the q/ path segment.
		 */
		public static final String RADAR_IMAGE_URL_END = ".png";
		
		// astronomy data
		public static final String ASTRONOMY_URL_START = "http://api.wunderground.com/api/"+ WUNDERGROUND_KEY + "/astronomy/";
		public static final String ASTRONOMY_URL_END = ".xml";
		
		public static final String CURRENT_OBSERVATION = "current_observation";
		public static final String WEATHER_CODE = "station_id";
		public static final String WEATHER_DESC = "weather";
		public static final String WEATHER_ICON_URL = "icon";
		public static final String OBSERVATION_TIME = "observation_time";
		public static final String TEMP_C = "temp_c";
		public static final String TEMP_F = "temp_f";		
		public static final String FEELSLIKE_C = "feelslike_c";
		public static final String FEELSLIKE_F = "feelslike_f";
		/**
		 * HUMIDITY matches relative_humidity for current conditions, while HUMIDITY_HOURLY further
		 * down matches the plain humidity tag.
		 */
		public static final String HUMIDITY = "relative_humidity";
		public static final String WIND_DIR_16_POINT = "wind_dir";
		public static final String WIND_DIRDEGREE = "wind_degrees";
		public static final String WIND_SPEED_MILES = "wind_mph";
		public static final String WIND_SPEED_KMPH = "wind_kph";
		/**
		 * These tag names carry their unit: millibars for pressure, kilometres for visibility.
		 */
		public static final String PRESSURE = "pressure_mb";
		public static final String VISIBILITY = "visibility_km";
		/**
		 * The name says millimetres but the tag carries inches; WUndergroundHandler, the only reader
		 * of this tag (by its literal string), converts the value to millimetres.
		 */
		public static final String PRECIP_MM = "precip_today_in";

		public static final String CONDITION = "condition";
		
		public static final String FORECAST = "forecast";
		public static final String SIMPLEFORECAST = "simpleforecast";
		public static final String FORECASTDAYS = "forecastdays";
		public static final String FORECASTDAY = "forecastday";
		public static final String WEATHER = "weather";
		public static final String DAY = "day";
		public static final String LOW = "low";
		public static final String HIGH = "high";
		public static final String CELSIUS = "celsius";
		public static final String FAHRENHEIT = "fahrenheit";
		
		public static final String HOURLY_FORECAST = "hourly_forecast";
		public static final String FCTTIME = "FCTTIME";
		/**
		 * HOUR_ASTRONOMY matches the tag hour, whereas HOUR matches hour_padded, so these constant
		 * names do not follow their tag texts.
		 */
		public static final String MINUTE_ASTRONOMY = "minute";
		public static final String HOUR_ASTRONOMY = "hour";
		public static final String TEMP = "temp";
		public static final String HOUR = "hour_padded";
		public static final String YEAR = "year";
		public static final String MON = "mon";
		public static final String MDAY = "mday";
		public static final String MONTH = "month";
		public static final String PERCENT_ILLUMINATED = "percentIlluminated";
		public static final String HUMIDITY_HOURLY = "humidity";
		public static final String WSPD = "wspd";
		public static final String WDIR = "wdir";
		public static final String MSLP = "mslp";  // sea Level pressure
		public static final String MOON_PHASE = "moon_phase";
		public static final String SUNRISE = "sunrise";
		public static final String SUNSET = "sunset";
		public static final String MIN = "min";
		public static final String ENGLISH = "english";
		public static final String METRIC = "metric";
		public static final String DIR = "dir";
		public static final String DATE = "date";
		public static final String DISPLAY_LOCATION = "display_location";
		public static final String DEGREES = "degrees";
	}

	/**
	 * The query goes after query=, and URL_END sets the result count to 15 and asks for XML.
	 */
	public static class SearchWorld {	
		public static final String URL_START = "http://www.worldweatheronline.com/feed/search.ashx?key=YOUR_WWO_API_KEY&query=";		
		public static final String URL_END = "&num_of_results=15&format=xml";
		
		public static final String REGION = "region";
		public static final String COUNTRY = "country";
		public static final String AREANAME = "areaName";
		public static final String RESULT = "result";
	}

	/**
	 * The free request asks for num_of_days=4. WorldWeatherHandler dates its entries one day apart
	 * in list order, so each date follows the order of the weather elements.
	 */
	public static class World {	
		public static final String URL_START = "http://free.worldweatheronline.com/feed/weather.ashx?q=";		
		public static final String URL_END = "&format=xml&num_of_days=4&key=YOUR_WWO_FREE_API_KEY";
		// for premium user
		public static final String PREMIUM_URL_START = "http://www.worldweatheronline.com/feed/premium-weather-v2.ashx?q=";		
		/**
		 * Carries both key parameters and, unlike URL_END, sets no num_of_days.
		 */
		public static final String PREMIUM_URL_END = "&key=YOUR_WWO_API_KEY&feedkey=YOUR_WWO_FEED_KEY&format=xml";
		///////////////////////// element
		public static final String REQUEST = "request";
		/**
		 * WorldWeatherHandler takes the city from QUERY, up to its first comma;
		 * WorldWeatherPremiumHandler stores TYPE and QUERY whole.
		 */
		public static final String TYPE = "type";		
		public static final String QUERY = "query";
		
		public static final String CURRENT_CONDITION="current_condition";
		public static final String OBSERVATION_TIME="observation_time";
		/**
		 * temp_C and temp_F have an underscore and an upper-case unit letter, while the hourly
		 * TEMPC and TEMPF below are tempC and tempF. Under equalsIgnoreCase only the underscore
		 * tells them apart.
		 */
		public static final String TEMP_C="temp_C";
		public static final String TEMP_F="temp_F";
		
		public static final String WEATHER="weather";		
		public static final String DATE="date";
		/**
		 * These are two spellings of the daily extremes. WorldWeatherHandler reads the
		 * TEMP_MAX/TEMP_MIN forms such as tempMaxC, and WorldWeatherPremiumHandler reads the
		 * MAX_TEMP/MIN_TEMP forms such as maxtempC, so each handler ignores the other's spelling.
		 */
		public static final String TEMP_MAX_C="tempMaxC";
		public static final String TEMP_MAX_F="tempMaxF";
		public static final String TEMP_MIN_C="tempMinC";
		public static final String TEMP_MIN_F="tempMinF";
		public static final String MAX_TEMP_C="maxtempC";
		public static final String MAX_TEMP_F="maxtempF";
		public static final String MIN_TEMP_C="mintempC";
		public static final String MIN_TEMP_F="mintempF";
		
		public static final String WEATHER_CODE = "weatherCode";
		public static final String WEATHER_DESC = "weatherDesc";
		public static final String WEATHER_ICON_URL = "weatherIconUrl";

		public static final String WIND_DIR_16_POINT = "winddir16Point";
		public static final String WIND_DIRDEGREE = "winddirDegree";
		public static final String WIND_SPEED_MILES = "windspeedMiles";
		public static final String WIND_SPEED_KMPH = "windspeedKmph";
		/**
		 * The premium handler parses precipMM as a double and the other numeric condition names as
		 * integers.
		 */
		public static final String PRECIP_MM = "precipMM";
		
		public static final String VISIBILITY = "visibility";
		public static final String PRESSURE = "pressure";
		public static final String CLOUDCOVER = "cloudcover";
		public static final String HUMIDITY = "humidity";
		
		/**
		 * The premium handler changes state when ASTRONOMY and HOURLY elements start. Each hourly
		 * row is filed under the last weather entry opened.
		 */
		public static final String ASTRONOMY = "astronomy";
		public static final String SUNRISE = "sunrise";
		public static final String SUNSET = "sunset";
		public static final String MOONRISE = "moonrise";
		public static final String MOONSET = "moonset";
		
		public static final String TIME = "time";
		public static final String TEMPC = "tempC";
		public static final String TEMPF = "tempF";
		public static final String HOURLY="hourly";
	}

}
