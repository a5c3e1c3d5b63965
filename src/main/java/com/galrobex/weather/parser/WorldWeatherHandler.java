/*
 * Turns a World feed XML document into a list of Weather entries through SAX callbacks: characters
 * gathers text, and endElement copies it into the last entry by tag name. startElement opens a new
 * entry for each weather element after the first. The first weather start adds nothing, so
 * current_condition fields and the first day share one entry, which getLastWeather creates on
 * demand. endDocument then gives every entry the city, id 2 and a date one day after the previous
 * entry's date.
 */
package com.galrobex.weather.parser;

import com.jd.utils.log.L;
import com.galrobex.utils.ParseUtils;
import com.galrobex.weather.vo.Weather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class converts an XML document that has been parsed through SAX
 * into an iterable List of weather objects.
 */
public class WorldWeatherHandler extends DefaultHandler {
	
	private final List<Weather> weatherList;
	private String city;
	
	private String currentValue;
	private final StringBuilder text = new StringBuilder();
	/**
	 * Starts true so that the first weather element reuses the entry built from current_condition;
	 * it becomes false from then on.
	 */
	private boolean skip;

	public WorldWeatherHandler() {
		weatherList = new ArrayList<Weather>();
		skip = true;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Buffers the data. The parser may deliver an element's text in several chunks, so they are
		// joined until the next tag.
		text.append(ch, start, length);
		currentValue = text.toString().trim();
	}
	
	@Override
	public void endDocument() throws SAXException {
		Calendar date = Calendar.getInstance();
		// Only the seconds are zeroed and the milliseconds stay. Parsing at 10:15:42 dates the
		// first entry 10:15:00 today and the next one 10:15:00 tomorrow.
		date.set(Calendar.SECOND, 0);
		
		for (Weather weather : weatherList) {
			weather.setId(2);
			weather.setCity(city);
			weather.setDate(date.getTimeInMillis());
			date.add(Calendar.DATE, 1);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// currentValue already holds the text, so the buffer can be cleared before the tag is
		// matched, and the next element starts empty.
		text.setLength(0);
		if (localName.equalsIgnoreCase(WeatherElements.World.QUERY)) {
			int start = 0;
			// The city is the query up to its first comma, so London, UK gives London. With no
			// comma, or a comma at index 0, city keeps its earlier value.
			int end = currentValue.indexOf(",");			
			
			if (end != -1 && start < end) {
				city = currentValue.substring(start, end);
			}
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_C)) {
			// When current_condition comes first, the current reading fills both high and low of
			// the first entry. The max and min tags later replace only a value still at 0, so the
			// current reading wins, and a reading of exactly 0 counts as unset.
			int currValueInt = ParseUtils.parseInteger(currentValue);
			getLastWeather().setTempHighC(currValueInt);
			getLastWeather().setTempLowC(currValueInt); 
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_F)) {
			int currValueInt = ParseUtils.parseInteger(currentValue);
			getLastWeather().setTempHighF(currValueInt);
			getLastWeather().setTempLowF(currValueInt);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_MAX_C)) {
			int currValueInt = ParseUtils.parseInteger(currentValue);
			if (getLastWeather().getTempHighC() == 0)
				getLastWeather().setTempHighC(currValueInt);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_MAX_F)) {
			int currValueInt = ParseUtils.parseInteger(currentValue);
			if (getLastWeather().getTempHighF() == 0)
				getLastWeather().setTempHighF(currValueInt);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_MIN_C)) {
			int currValueInt = ParseUtils.parseInteger(currentValue);
			if (getLastWeather().getTempLowC() == 0)
				getLastWeather().setTempLowC(currValueInt);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_MIN_F)) {
			int currValueInt = ParseUtils.parseInteger(currentValue);
			if (getLastWeather().getTempLowF() == 0)
				getLastWeather().setTempLowF(currValueInt);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER_DESC)) {
			getLastWeather().setCondition(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER_ICON_URL)) {
			// Keeps the file name without its path or extension, so img/sunny.png gives sunny. If
			// the last dot comes before the last slash, no icon is set.
			int start = currentValue.lastIndexOf("/") + 1;
			int end = currentValue.lastIndexOf(".");			
			if (start != -1 && end != -1 && start < end) {
				getLastWeather().setIcon(currentValue.substring(start, end));
			}
		} else if (localName.equalsIgnoreCase(WeatherElements.World.HUMIDITY)) {
			// Stored as display text: 65 becomes Humidity: 65%.
			getLastWeather().setHumidity("Humidity: " + currentValue + "%");
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WIND_DIR_16_POINT)) {
			getLastWeather().setWindDirection(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WIND_SPEED_MILES)) {
			getLastWeather().setWindMiles(currentValue);
		}
	}

	/**
	 * Returns the handler's own list rather than a copy.
	 */
	public List<Weather> getWeather() {
		L.e("weatherList size = [" + weatherList.size() + "]");
		if (weatherList.size() > 0)
			L.e("getCondition = [" + weatherList.get(0).getCondition() + "]");
		return weatherList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER)) {
			addWeather();
			skip = false;
		}
	}
	
	private void addWeather() {
		if (!skip) {
			weatherList.add(new Weather());
		}
	}

	/**
	 * Fields that arrive before any weather element create the first entry here, so no setter in
	 * endElement ever sees an empty list.
	 */
	private Weather getLastWeather() {
		if (weatherList.size() == 0) 
			weatherList.add(new Weather());
		return weatherList.get(weatherList.size() - 1);
	}

}
