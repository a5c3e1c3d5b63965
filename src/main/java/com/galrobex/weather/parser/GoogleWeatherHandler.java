/*
 * Turns an XML weather feed into a list of Weather entries as a SAX handler. Each
 * forecast_conditions or current_conditions opening tag starts a new entry, and the data
 * attributes of the child tags that follow are written into it. A level field decides whether a
 * child tag is read as city information or as condition data. The opening tags of those blocks set
 * it, and closing tags never reset it. When parsing ends, endDocument stamps each entry with the
 * city, an id and a date, so getWeather is complete only after the parser has finished.
 */
package com.galrobex.weather.parser;

import com.galrobex.base.L;
import com.galrobex.utils.ParseUtils;
import com.galrobex.weather.vo.Weather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GoogleWeatherHandler extends DefaultHandler {

	private static final int LEVEL_FORECAST_INFORMATION = 1;
	private static final int LEVEL_FORECAST_CONDITIONS = 2;
	
	/**
	 * Stays -1 until the first information or condition block opens, so tags before that are
	 * ignored.
	 */
	private int currentLevel = -1;
	
	private final List<Weather> weatherList = new ArrayList<Weather>();
	
	private String city; // value of the forecast_information/city tag
	
	private boolean hasCurrentConditions; // a current_conditions block was read
	
    public List<Weather> getWeather() {
		return weatherList;
	}
    
    /**
     * Returns the most recently opened entry, which receives every condition tag except humidity
     * and wind. If the list is empty it adds one first, so the setters always have a target.
     */
    private Weather getLastWeather() {
    	if (weatherList.size() == 0) {
    		weatherList.add(new Weather());
    	}
    	return weatherList.get(weatherList.size() - 1);
    }
    
    /**
     * Humidity and wind from every block land in entry 0, so a later block with these tags
     * overwrites the values from an earlier one.
     */
    private Weather getCurrentWeather() {
    	if (weatherList.size() == 0) {
    		weatherList.add(new Weather());
    	}
    	return weatherList.get(0);
    }
    
    private void addWeather() {
    	weatherList.add(new Weather());
    }

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {

		if (localName.equalsIgnoreCase("forecast_information")) {
			currentLevel = LEVEL_FORECAST_INFORMATION;
		}
		else  if (localName.equalsIgnoreCase("forecast_conditions") || localName.equalsIgnoreCase("current_conditions")) {
			currentLevel = LEVEL_FORECAST_CONDITIONS;
			// The flag stays true once any current_conditions block has been seen. endDocument
			// relies on it to keep entry 0 on today's date.
			hasCurrentConditions |= localName.equalsIgnoreCase("current_conditions");
			// A new entry is added here. The opening tag's own attributes are not read; the child tags
			// that follow fill this entry, except humidity and wind, which always go to entry 0.
			addWeather();
		}

		if (currentLevel == LEVEL_FORECAST_INFORMATION) {
			parseForecastInf(localName, attrs);			
		} 
		else if (currentLevel == LEVEL_FORECAST_CONDITIONS) {
			parseForecastCond(localName, attrs);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		
		// Dates start from now with seconds cleared and step one day per forecast entry, e.g. three
		// forecasts get today, tomorrow and the day after at the same time of day. The current
		// conditions, entry 0 when the feed has them, share today with the first forecast.
		Calendar date = Calendar.getInstance();
		date.set(Calendar.SECOND, 0);
		
		for (Weather weather : weatherList) {
			// Every entry gets id 1 and the same city; city stays null if no city tag was read.
			weather.setId(1);
			weather.setCity(city);
			weather.setDate(date.getTimeInMillis());
			if (!hasCurrentConditions || weather != weatherList.get(0)) {
				date.add(Calendar.DATE, 1);
			}
		}
	}
	
	private void parseForecastInf(String localName, Attributes attrs) {

		if (localName.equalsIgnoreCase("city")) {
			city = attrs.getValue("data");
			
			int start = 0, end = 0;
			// Keeps only the text before the first comma, e.g. "Springfield, IL" becomes
			// "Springfield". With no comma, or a comma at index 0, the value is kept whole.
			end = city.indexOf(",");
			
			if (end != -1 && start < end) {
				city = city.substring(start, end);
			}
		}
	}
	
	private void  parseForecastCond(String localName, Attributes attrs) {
		
		if(localName.equalsIgnoreCase("low")) {
			String currValue = attrs.getValue("data");
			int currValueInt = ParseUtils.parseInteger(currValue);

			// The feed's unit comes from the default locale. Only exactly en_US or plain en counts
			// as Fahrenheit, so en_GB or any other locale reads the value as Celsius and derives
			// Fahrenheit from it.
			if (Locale.US.equals(Locale.getDefault()) || Locale.ENGLISH.equals(Locale.getDefault())) {
				L.e("US " + currValueInt);
				
				getLastWeather().setTempLowF(currValueInt);
				getLastWeather().setTempLowC(ParseUtils.fahrenheitToCelsius(currValueInt));
			} else {
				L.e("NON US " + currValueInt);

				getLastWeather().setTempLowF(ParseUtils.celsiusToFahrenheit(currValueInt));
				getLastWeather().setTempLowC(currValueInt);
			}
		}
		else if (localName.equalsIgnoreCase("high")) {
			String currValue = attrs.getValue("data");
			int currValueInt = ParseUtils.parseInteger(currValue);

			if (Locale.US.equals(Locale.getDefault()) || Locale.ENGLISH.equals(Locale.getDefault())) {
				L.e("US " + currValueInt);
				
				getLastWeather().setTempHighF(currValueInt);
				getLastWeather().setTempHighC(ParseUtils.fahrenheitToCelsius(currValueInt));
			} else {
				L.e("NON US " + currValueInt);
				
				getLastWeather().setTempHighF(ParseUtils.celsiusToFahrenheit(currValueInt));
				getLastWeather().setTempHighC(currValueInt);
			}
		}
		else if (localName.equalsIgnoreCase("condition")) {
			String currValue = attrs.getValue("data");
			getLastWeather().setCondition(currValue);
		}
		else if(localName.equalsIgnoreCase("icon")) {
			String currValue = attrs.getValue("data");
			getLastWeather().setIcon(currValue);
		}
		else if(localName.equalsIgnoreCase("temp_f")) {
			// A current reading has a single temperature, so it fills both high and low in that
			// unit.
			String currValue = attrs.getValue("data");
			int currValueInt = ParseUtils.parseInteger(currValue);
			getLastWeather().setTempHighF(currValueInt);
			getLastWeather().setTempLowF(currValueInt);
		}
		else if(localName.equalsIgnoreCase("temp_c")) {
			String currValue = attrs.getValue("data");
			int currValueInt = ParseUtils.parseInteger(currValue);
			getLastWeather().setTempHighC(currValueInt);
			getLastWeather().setTempLowC(currValueInt);
		}
		else if(localName.equalsIgnoreCase("humidity")) {
			String currValue = attrs.getValue("data");
			getCurrentWeather().setHumidity(currValue);
		}
		else if(localName.equalsIgnoreCase("wind_condition")) {
			String currValue = attrs.getValue("data");
			getCurrentWeather().setWind(currValue);
			L.i(currValue);
		}
	}


}
