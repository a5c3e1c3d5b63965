/*
 * Builds one PremiumWeather from a premium World feed via SAX, using curState to decide which part
 * of the result a closing tag belongs to. startElement switches the state and creates the target
 * object: the current condition, a daily weather, that day's astronomy, or an hourly row under the
 * last weather. endElement then passes the finished text to the parser for the current state. The
 * state changes only on those starts, so every tag is read in whatever state the most recent
 * switch left.
 */
package com.galrobex.weather.parser;

import com.galrobex.utils.ParseUtils;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.weather.vo.PremiumWeather.Astronomy;
import com.galrobex.weather.vo.PremiumWeather.BaseCondition;
import com.galrobex.weather.vo.PremiumWeather.CurrentCondition;
import com.galrobex.weather.vo.PremiumWeather.Hourly;
import com.galrobex.weather.vo.PremiumWeather.Weather;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorldWeatherPremiumHandler extends DefaultHandler {
	/**
	 * REQUEST is the starting state and nothing sets it again, so only tags before the first
	 * switching element are read as request data.
	 */
	public enum State {
		REQUEST,
		CURRENT_CONDITION,
		WEATHER,
		ASTRONOMY,
		HOURLY
	}
	
	private String currentValue;
	private final StringBuilder text = new StringBuilder();
	
	private State curState = State.REQUEST;
	private PremiumWeather result = new PremiumWeather();

	public WorldWeatherPremiumHandler() {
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
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The text is already copied into currentValue, so clearing the buffer here lets the next
		// element start empty.
		text.setLength(0);
		switch (curState) {
		case REQUEST:
			parseRequest(localName);
			break;
			
		case CURRENT_CONDITION:
			parseCurCondition(localName);
			break;
			
		case WEATHER:
			parseWeather(localName);
			break;
			
		case ASTRONOMY:
			parseAstronomy(localName);
			break;
			
		case HOURLY:
			parseHourly(localName);
			break;
		}
	}
	
	private void parseRequest(String localName) {
		if (localName.equalsIgnoreCase(WeatherElements.World.TYPE)) {
			result.setType(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.QUERY)) {
			result.setQuery(currentValue);
		}
	}
	
	/**
	 * Shared by current conditions and hourly rows. The icon URL is cut to its file name without
	 * extension, so img/sunny.png gives sunny; no value is set if the last dot comes before the
	 * last slash.
	 */
	private void parseCondition(String localName, BaseCondition baseCondition) {
		if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER_CODE)) {
			baseCondition.setWeatherCode(ParseUtils.parseInteger(currentValue));		
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER_ICON_URL)) {
			int start = currentValue.lastIndexOf("/") + 1;
			int end = currentValue.lastIndexOf(".");			
			if (start != -1 && end != -1 && start < end) {
				baseCondition.setWeatherIconUrl(currentValue.substring(start, end));
			}
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER_DESC)) {
			baseCondition.setWeatherDesc(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WIND_SPEED_MILES)) {
			baseCondition.setWindspeedMiles(ParseUtils.parseInteger(currentValue));			
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WIND_SPEED_KMPH)) {
			baseCondition.setWindspeedKmph(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WIND_DIRDEGREE)) {
			baseCondition.setWinddirDegree(ParseUtils.parseInteger(currentValue));	
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WIND_DIR_16_POINT)) {
			baseCondition.setWinddir16Point(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.PRECIP_MM)) {
			baseCondition.setPrecipMM(ParseUtils.parseDouble(currentValue));	
		} else if (localName.equalsIgnoreCase(WeatherElements.World.HUMIDITY)) {
			baseCondition.setHumidity(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.VISIBILITY)) {
			baseCondition.setVisibility(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.PRESSURE)) {
			baseCondition.setPressure(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.CLOUDCOVER)) {
			baseCondition.setCloudcover(ParseUtils.parseInteger(currentValue));
		}
	}
	
	private void parseCurCondition(String localName) {
		CurrentCondition currentCondition = result.getCurrentCondition();
		
		// This is a separate if, so observation_time also runs through the else chain below and
		// reaches parseCondition, where no name matches it.
		if (localName.equalsIgnoreCase(WeatherElements.World.OBSERVATION_TIME)) {
			currentCondition.setObservation_time(currentValue);
		} 
		
		if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_C)) {
			currentCondition.setTemp_C(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMP_F)) {
			currentCondition.setTemp_F(ParseUtils.parseInteger(currentValue));
		} else {
			parseCondition(localName, currentCondition);
		}
	}
	
	/**
	 * The date and the extremes go to the last weather entry that startElement opened.
	 */
	private void parseWeather(String localName) {
		Weather weather = getLastWeather();
		
		if (localName.equalsIgnoreCase(WeatherElements.World.DATE)) {
			weather.setDate(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MAX_TEMP_C)) {
			weather.setMaxtempC(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MAX_TEMP_F)) {
			weather.setMaxtempF(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MIN_TEMP_C)) {
			weather.setMintempC(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MIN_TEMP_F)) {
			weather.setMintempF(ParseUtils.parseInteger(currentValue));
		}
	}
	
	/**
	 * Writes into the astronomy object that startElement attached to the last weather entry.
	 */
	private void parseAstronomy(String localName) {
		Weather weather = getLastWeather();
		Astronomy astronomy = weather.getAstronomy();
		
		if (localName.equalsIgnoreCase(WeatherElements.World.SUNRISE)) {
			astronomy.setSunrise(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.SUNSET)) {
			astronomy.setSunset(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MOONRISE)) {
			astronomy.setMoonrise(currentValue);
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MOONSET)) {
			astronomy.setMoonset(currentValue);
		} 
	}
	
	private void parseHourly(String localName) {
		Hourly hourly = getLastHourly();
		
		// This is a separate if, so time also falls through to parseCondition, which ignores it.
		// Hourly temperatures use tempC and tempF, not temp_C and temp_F.
		if (localName.equalsIgnoreCase(WeatherElements.World.TIME)) {
			hourly.setTime(currentValue);
		} 
		
		if (localName.equalsIgnoreCase(WeatherElements.World.TEMPC)) {
			hourly.setTemp_C(ParseUtils.parseInteger(currentValue));
		} else if (localName.equalsIgnoreCase(WeatherElements.World.TEMPF)) {
			hourly.setTemp_F(ParseUtils.parseInteger(currentValue));
		} else {
			parseCondition(localName, hourly);
		}
	}
	
	/**
	 * Gives null instead of an empty object when isEmpty reports true, so callers have to check
	 * for null.
	 */
	public PremiumWeather getWeather() {
		return result.isEmpty() ? null : result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equalsIgnoreCase(WeatherElements.World.CURRENT_CONDITION)) {
			curState = State.CURRENT_CONDITION;
			// A second current_condition replaces the first instead of merging with it.
			result.setCurrentCondition(new CurrentCondition());
		} else if (localName.equalsIgnoreCase(WeatherElements.World.WEATHER)) {
			curState  = State.WEATHER;
			addWeather();
		} else if (localName.equalsIgnoreCase(WeatherElements.World.ASTRONOMY)) {
			curState  = State.ASTRONOMY;
			// Needs a weather element to have started first, because getLastWeather returns null
			// on an empty list.
			Weather weather = getLastWeather();
			weather.setAstronomy(new Astronomy());
		} else if (localName.equalsIgnoreCase(WeatherElements.World.MAX_TEMP_C)) {
			// Switches back to WEATHER so that daily extremes following an astronomy block are
			// read as weather fields. Tags that close between the astronomy block and maxtempC
			// still go to parseAstronomy.
			curState  = State.WEATHER;
		} else if (localName.equalsIgnoreCase(WeatherElements.World.HOURLY)) {
			curState  = State.HOURLY;
			// Each hourly row lands under the day whose weather element opened before it.
			addHourly();
		}
	}
	
	private void addWeather() {
		result.getWeathers().add(new Weather());
	}

	private Weather getLastWeather() {
		List<Weather> weathers = result.getWeathers();
		// Null when no weather element has started yet.
		return weathers.size() == 0 ? null : weathers.get(weathers.size() - 1);
	}
	
	
	private void addHourly() {
		Weather lastWeather = getLastWeather();
		lastWeather.getHourlies().add(new Hourly());
	}

	private Hourly getLastHourly() {
		Weather lastWeather = getLastWeather();
		List<Hourly> hourlies = lastWeather.getHourlies();
		// Null when the last weather entry has no hourly row yet.
		return hourlies.size() == 0 ? null : hourlies.get(hourlies.size() - 1);
	}
	

}
