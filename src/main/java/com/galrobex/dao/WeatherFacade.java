/*
 * Turns a location or a city name into a request against one of several XML weather feeds, parses
 * the reply with a SAX handler and, when something was parsed, replaces what is stored locally.
 * The location-based loaders first resolve a city through loadCityFromLocation, then delegate to
 * the string overloads, which build the URL and call the shared loader. Old WeatherDAO rows are
 * deleted by _id 1 (Google loader) or 2 (WWO loader), and PremiumWeather results replace
 * everything in PremiumWeatherDAO. Every request blocks the calling thread until the feed has been
 * read.
 */
package com.galrobex.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;
import android.util.Xml;

import com.galrobex.base.L;
import com.galrobex.weather.parser.GeoHandler;
import com.galrobex.weather.parser.GoogleWeatherHandler;
import com.galrobex.weather.parser.SearchCityWorldWeatherHandler;
import com.galrobex.weather.parser.WUndergroundHandler;
import com.galrobex.weather.parser.WorldWeatherHandler;
import com.galrobex.weather.parser.WorldWeatherPremiumHandler;
import com.galrobex.weather.vo.CityDetail;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.weather.vo.Weather;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Fetches the forecast feeds over HTTP with SAX, then swaps the new results into local storage.
 * Parse and network failures are only logged, so each loader returns whatever its handler
 * collected, possibly nothing; loadGW and loadWW clear their list on a SAXException or
 * IOException and then return an empty list.
 */
final public class WeatherFacade {
	/**
	 * Returns the weather forecasts for the future days.
	 */
	public static List<Weather> getWeather(final Context context) {
		// Reads only stored rows with _id 2, the ones loadWW deletes and rewrites; no network
		// request is made.
		return WeatherDAO.get(2); // World
	}
	
	/**
	 * Loads weather from google and saves it to db.
	 */
	public static List<Weather> loadGoogleWeather(Location location) {
		// loadCityFromLocation yields "" rather than null when the location cannot be resolved, so
		// the request is still sent with an empty weather parameter.
		final String city = loadCityFromLocation(location);
		return loadGoogleWeather(city);
	}
	
	/**
	 * Loads weather from google and saves it to db.
	 */
	public static List<Weather> loadGoogleWeather(String city) {
		// encodeString turns spaces into '+', and the language comes from the device locale; for
		// example, "New York" on an English device gives weather=New+York&ie=utf-8&oe=utf-8&hl=en.
		final String url = "http://www.google.com/ig/api?weather=" + encodeString(city) +
		"&ie=utf-8&oe=utf-8&hl=" + Locale.getDefault().getLanguage();
		return loadGW(url);
	}
	
	public static List<Weather> loadGW(String url) {
		L.i("Loading weather: " + url);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		GoogleWeatherHandler handler = new GoogleWeatherHandler(); 
		try {
			SAXParser sp = spf.newSAXParser();
			// parse(String, handler) opens the URL itself and returns only after the whole feed
			// has been read or an exception is thrown.
			sp.parse(url, handler);  
		} catch (ParserConfigurationException e) {
			L.e(e.toString());
		} catch (SAXException e) {
			L.e(e.toString());
			// A parse that fails partway keeps the stored forecast, not a partial list.
			handler.getWeather().clear();
		} catch (IOException e) {
			L.e(e.toString());
			handler.getWeather().clear();
		}

		// Old rows are deleted only when the new list is non-empty, so a failed or empty fetch
		// leaves the previous forecast in storage.
		List<Weather> result = handler.getWeather();
		if (result.size() != 0) {
			if (result.size() > 0) {
				WeatherDAO.remove(1); // Remove old forecast
			}
			L.i("Saving google weather elements: " + result.size());
			
			for (Weather el : result) {
				// Each save opens and closes the database on its own. An insert that returns -1
				// stops neither the loop nor changes the returned list.
				WeatherDAO.save(el);
			}
		}
		return result;
	}

	public static List<Weather> loadWorldWeather(Location location) {
		final String city = loadCityFromLocation(location);
		return loadWorldWeather(city);
	}

	public static List<Weather> loadWorldWeather(String city) {
		// Asks for four forecast days, with the city encoded and no country part.
		final String url = "http://free.worldweatheronline.com/feed/weather.ashx?q="
				+ encodeString(city)
				+ "&format=xml&num_of_days=4&key=YOUR_WWO_FREE_KEY";
		return loadWW(url);
	}

	public static List<Weather> loadWW(String url) {
		// Mask the API keys before logging
		L.i("Loading weather: " + url.replaceAll("key=[^&]*", "key=***"));
		SAXParserFactory spf = SAXParserFactory.newInstance();
		WorldWeatherHandler handler = new WorldWeatherHandler();
		try {
			SAXParser sp = spf.newSAXParser();
			sp.parse(url, handler);
		} catch (ParserConfigurationException e) {
			L.e(e.toString());
		} catch (SAXException e) {
			L.e(e.toString());
			handler.getWeather().clear();
		} catch (IOException e) {
			L.e(e.toString());
			handler.getWeather().clear();
		}

		List<Weather> result = handler.getWeather();
		if (result.size() != 0) {
			if (result.size() > 0) {
				// Deletes the rows getWeather reads, just before the new ones are saved.
				WeatherDAO.remove(2); // Remove old forecast
			}
			L.i("Saving world weather elements: " + result.size());

			for (Weather el : result) {
				WeatherDAO.save(el);
			}
		}
		return result;
	}
	
	public static PremiumWeather loadPremiumWorldWeather(Location location) {
		PremiumWeather result = null;
		final String city = loadCityFromLocation(location);
		// An unresolved location comes back as "", so no request is made and the method returns
		// null.
		if (city != null && !city.equals("")) { 
			result = loadPremiumWorldWeather(city, null);
		}
		return result;
	}
	
	public static PremiumWeather loadPremiumWorldWeather(String city, String country) {
		String countryMerged = "";
		if (country != null && !country.equals("")) {
			countryMerged = "," + country;
		}
		// The country gets a comma prefix and is encoded separately, then appended straight after
		// the city; "Paris" and "France" give q=Paris%2CFrance, and an empty country adds nothing.
		final String url = "http://www.worldweatheronline.com/feed/premium-weather-v2.ashx?q=" 
			+ encodeString(city) + encodeString(countryMerged)
			+ "&key=YOUR_WWO_PREMIUM_KEY&feedkey=YOUR_WWO_FEED_KEY&format=xml";
		return loadPWW(url);
	}
	
	public static String encodeString(String param) {
		String result = param;
		try {
			// If UTF-8 is reported unsupported, the exception is logged and the parameter is
			// returned unencoded.
			result = URLEncoder.encode(param, Xml.Encoding.UTF_8.toString());
		} catch (UnsupportedEncodingException e) {
			L.w(e.toString());
		}
		
		return result;
	}
	
	public static ArrayList<CityDetail> loadCitiesFromWorldWeather(String cityName, String country) {
		StringBuilder strUrl = new StringBuilder();
		strUrl.append("http://www.worldweatheronline.com/feed/search.ashx?key=YOUR_WWO_PREMIUM_KEY&query=");
		strUrl.append(encodeString(cityName));
		// Here the comma goes in unencoded between two separately encoded parts, e.g.
		// query=Paris,France, and fifteen results are requested.
		if (country != null && !country.equals("")) {
			strUrl.append(",");
			strUrl.append(encodeString(country));
		}
		strUrl.append("&num_of_results=15&format=xml");
		// Mask the API key before logging
		String loggedUrl = strUrl.toString().replaceAll("key=[^&]*", "key=***");
		Log.e("log_tag", "search city full url: " + loggedUrl);
		L.i(loggedUrl);
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SearchCityWorldWeatherHandler handler = new SearchCityWorldWeatherHandler();
		try {
			SAXParser sp = spf.newSAXParser();
			sp.parse(strUrl.toString(), handler);
		} catch (ParserConfigurationException e) {
			L.e(e.toString());
		} catch (SAXException e) {
			L.e(e.toString());
		} catch (IOException e) {
			L.e(e.toString());
		}

		// Failures are only logged, so the list holds whatever the handler gathered before the
		// error; nothing is stored.
		return handler.getResult();
	}
	
	/**
	 * Loads weather from wwo and saves it to db.
	 */
	public static PremiumWeather loadPWW(String url) {
		// Mask the API keys before logging
		L.i("Loading weather: " + url.replaceAll("key=[^&]*", "key=***"));
		SAXParserFactory spf = SAXParserFactory.newInstance();
		WorldWeatherPremiumHandler handler = new WorldWeatherPremiumHandler();
		try {
			SAXParser sp = spf.newSAXParser();
			sp.parse(url, handler);
		} catch (ParserConfigurationException e) {
			L.e(e.toString());
		} catch (SAXException e) {
			L.e(e.toString());
		} catch (IOException e) {
			L.e(e.toString());
		}

		// Whether a failed parse yields null depends on WorldWeatherPremiumHandler. Any non-null
		// result replaces all stored premium data, while null leaves storage untouched.
		PremiumWeather result = handler.getWeather();
		if (result != null) {
			// Delete old
			PremiumWeatherDAO.removeAll();
			// Save
			Log.i("log_tag", "Saving premium world weather elements");
			PremiumWeatherDAO.save(result);
		}

		return result;
	}
	
	/**
	 * Loads an Image radar, returns a Bitmap.
	 */
	public static Bitmap loadRadarImage(String city, String country) {
		String countryMerged = "";
		if (country != null && !country.equals("")) {
			countryMerged = "," + country;
		}
		
		// Trimming happens after the comma prefix is added, so only the country's trailing spaces
		// go, and inner spaces become '_' before encoding. "New York" with "United States" gives
		// the query %2CUnited_States/New_York.
		countryMerged = countryMerged.trim();
		city = city.trim();
		countryMerged = countryMerged.replaceAll(" ", "_");
		city = city.replaceAll(" ", "_");
		
		String query = encodeString(countryMerged) + "/" + encodeString(city);
		Log.e("log_tag", "query: " + query);
		String imageUrl = "http://api.wunderground.com/api/YOUR_WUNDERGROUND_KEY/radar/satellite/q/" + query + ".png";
		
		Bitmap bm = null;
		try {
			URL aURL = new URL(imageUrl);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// decodeStream gives null when the bytes are not an image, so null is returned both
			// for that case and after an IOException.
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (IOException e) {
			L.e(e.toString());
		}
		return bm;
	}
	
	public static PremiumWeather loadWUnderground(String city, String country, String langIso3166) {
		PremiumWeather result = null;
		String countryMerged = "";
		if (country != null && !country.equals("")) {
			countryMerged = "," + country;
		}
		
		countryMerged = countryMerged.trim();
		city = city.trim();
		countryMerged = countryMerged.replaceAll(" ", "_");
		city = city.replaceAll(" ", "_");
		
		Log.e("log_tag", "country: " + countryMerged);
		String queryWUnderground;
		// The language tag is not encoded. With lang "FR", country "France" and city "Paris", the
		// non-US branch builds lang:FR/q/%2CFrance/Paris, keeping the encoded comma in front of
		// the country.
		String lang = "lang:" + langIso3166;
		// A US region is stored as "STATE,United States Of America", e.g. "CA,United States Of
		// America", so countryMerged is ",CA,United_States_Of_America" and index 1 of the split
		// (after the leading empty element) is the state code, "CA".
		if (countryMerged.contains("United_States_Of_America")) {
			String regionParts[] = countryMerged.split(",");
			Log.e("log_tag", "regionArr: " + regionParts.length);
			// For a bare ",United_States_Of_America", the split gives an empty first element and
			// the country name itself at index 1, which is then used in place of a state.
			countryMerged = regionParts[1].trim();
			queryWUnderground = lang + "/q/" + encodeString(countryMerged) + "/" + encodeString(city);
		} else {
			queryWUnderground = lang + "/q/" + encodeString(countryMerged) + "/" + encodeString(city);
		}
		
		Log.e("log_tag", "queryWUnderground: " + queryWUnderground);
		// getWUnderground fills this object in place, and isEmpty decides the outcome. If nothing
		// was parsed the method returns null and keeps stored data; otherwise all stored premium
		// data is replaced.
		result = new PremiumWeather();
		getWUnderground(queryWUnderground, result);
		if (result.isEmpty()) {
			result = null;
		} else {
			// Delete old
			PremiumWeatherDAO.removeAll();
			// Save
			Log.i("log_tag", "Saving premium world weather elements");
			PremiumWeatherDAO.save(result);
		}
		
		return result;
	}
	
	/**
	 * One request asks for current conditions, a ten-day forecast, astronomy and ten days of
	 * hourly data. The handler writes straight into result, so anything parsed before an error
	 * stays in the caller's object.
	 */
	private static void getWUnderground(String queryWUnderground, PremiumWeather result) {
		String url = "http://api.wunderground.com/api/YOUR_WUNDERGROUND_KEY/conditions/forecast10day/astronomy/hourly10day/"
			 + queryWUnderground + ".xml";
		SAXParserFactory spf = SAXParserFactory.newInstance();
		WUndergroundHandler handler = new WUndergroundHandler(result);
		try {
			SAXParser sp = spf.newSAXParser();
			sp.parse(url, handler);
		} catch (ParserConfigurationException e) {
			L.e(e.toString());
		} catch (SAXException e) {
			L.e(e.toString());
		} catch (IOException e) {
			L.e(e.toString());
		}
	}
	
	/**
	 * Finds the current city by the given location
	 * @param location
	 * @return City name for example: Miskolc
	 */
	public static String loadCityFromLocation(Location location) {
		// Builds q=latitude,longitude from the double values, e.g. 47.5 and 19.0 give
		// q=47.5,19.0&output=xml.
		StringBuilder strUrl = new StringBuilder();
		strUrl.append("http://maps.google.com/maps/geo?");
		strUrl.append("q=");
		strUrl.append(location.getLatitude());
		strUrl.append(",");
		strUrl.append(location.getLongitude());
		strUrl.append("&output=xml");
		L.i(strUrl.toString());

		SAXParserFactory spf = SAXParserFactory.newInstance();
		GeoHandler handler = new GeoHandler(); 
		try {
			SAXParser sp = spf.newSAXParser();
			sp.parse(strUrl.toString(), handler);  
		} catch (ParserConfigurationException e) {
			L.e(e.toString());
		} catch (SAXException e) {
			L.e(e.toString());
		} catch (IOException e) {
			L.e(e.toString());
		}
		
		String result = handler.getResult();
		L.i("Got city from location: " + result);
		
        // Null is mapped to "" here, so callers only need to test for "", including after a failed
        // request that left the handler without a result.
        if (result == null) {
        	result = "";
        }

        return result;
	}
}
