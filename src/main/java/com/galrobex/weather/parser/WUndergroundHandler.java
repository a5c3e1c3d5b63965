/*
 * Fills a caller-supplied PremiumWeather from an XML weather feed through SAX callbacks.
 * startElement clears the text buffer and, from the tag name, picks a main section and a sub-state
 * inside it; characters collects element text. endElement then stores that text in the current
 * condition, a forecast day, an astronomy record or an hourly entry, according to those two
 * states. Order matters: moon-phase sun times attach to the first forecast day and hourly entries
 * to the day with a matching date, so both are dropped unless the simple forecast was read before
 * them.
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

public class WUndergroundHandler extends DefaultHandler {

	
	/**
	 * Filled in place and never replaced. Every section writes into it, so the constructor must
	 * supply it.
	 */
	private PremiumWeather result = null;
	
	/**
	 * The forecast day being built: created at each forecastday opening tag and added to the
	 * result at its closing tag.
	 */
	private PremiumWeather.Weather curWeather = null;	
	
	/**
	 * Names the element whose children are being read, e.g. whether a celsius tag belongs to high
	 * or to low.
	 */
	private State curState = State.NONE;
	
	private MainState curMainState = MainState.NONE;
	
	private PremiumWeather.Hourly curHourly	;
	
	private PremiumWeather.Astronomy curAstronomy;
	
	/**
	 * Shared by all sections. day, month and year are set both by forecast-day dates and by hourly
	 * FCTTIME blocks; hour and min by sunrise, sunset and FCTTIME. date starts empty, so no hourly
	 * entry matches a day before an FCTTIME block is read.
	 */
	private String day ,month,year,hour,min,date="";
	
	/**
	 * The buffer resets never clear it, so an element that gets no text of its own reads the
	 * trimmed text of the last characters call.
	 */
	private String currentValue;
	private final StringBuilder text = new StringBuilder();
	
	public WUndergroundHandler(PremiumWeather result) {
		this.result = result;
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
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing here and again in endElement keeps only text after the latest tag, so a
		// parent's closing tag never sees its children's text joined together.
		text.setLength(0);
		
		if (localName.equalsIgnoreCase("current_observation")) {
			curMainState = MainState.CURRENT_OBSERVATION;
			// A fresh condition for each block; percentIlluminated from the moon-phase section is
			// later written into it.
			result.setCurrentCondition(new CurrentCondition());
		} else if (localName.equalsIgnoreCase("display_location")) {
			curState = State.DISPLAY_LOCATION;
		} else if (localName.equalsIgnoreCase("simpleforecast")) {
			curMainState = MainState.SIMPLE_FORECAST;
		} else if (localName.equalsIgnoreCase("moon_phase")) {
			curMainState = MainState.MOON_PHASE;
			curAstronomy = new Astronomy();
		} else if (localName.equalsIgnoreCase("hourly_forecast")) {
			curMainState = MainState.HOURLY_FORECAST;
		}
		
		if (curMainState == MainState.SIMPLE_FORECAST) {
			if (localName.equalsIgnoreCase("forecastday")) {
				curWeather = new Weather();
			} else if (localName.equalsIgnoreCase("high")) {
				curState = State.FORECAST_HIGH;
			} else if (localName.equalsIgnoreCase("low")) {
				curState = State.FORECAST_LOW;
			}
		} else if (curMainState == MainState.MOON_PHASE) {
			if (localName.equalsIgnoreCase("sunrise")) {
				curState = State.SUNRISE;
			} else if (localName.equalsIgnoreCase("sunset")) {
				curState = State.SUNSET;
			}
		} else if (curMainState == MainState.HOURLY_FORECAST) {
			if (localName.equalsIgnoreCase("forecast")) {
				curHourly = new Hourly();
			} else if (localName.equalsIgnoreCase("FCTTIME")) {
				curState = State.FCTTIME;
			} else if (localName.equalsIgnoreCase("temp")) {
				curState = State.TEMP;
			} else if (localName.equalsIgnoreCase("wspd")) {
				curState = State.WSPD;
			} else if (localName.equalsIgnoreCase("wdir")) {
				curState = State.WDIR;
			} else if (localName.equalsIgnoreCase("mslp")) {
				curState = State.MSLP;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		text.setLength(0);
		
		if (curMainState == MainState.CURRENT_OBSERVATION) {
			
			if (localName.equalsIgnoreCase("current_observation")) {
				curMainState = MainState.NONE;
				curState = State.NONE;
			} else if (curState == State.DISPLAY_LOCATION) {
				if (localName.equalsIgnoreCase("full")) {
					result.setQuery(currentValue);
				} else if (localName.equalsIgnoreCase("display_location")) {
					curState = State.NONE;
				}
				
			} else {
				CurrentCondition currentCondition = result.getCurrentCondition();
									
				if (localName.equalsIgnoreCase("observation_time")) {
					currentCondition.setObservation_time(currentValue);
					// The observation time also becomes the result's type. The chain below still
					// runs, but parseCondition has no branch for this tag.
					result.setType(currentValue);
				}
				if (localName.equalsIgnoreCase("temp_c")) {
					// Math.round on a float rounds half up, e.g. "12.5" gives 13 and "-2.5" gives
					// -2.
					currentCondition.setTemp_C(Math.round(ParseUtils.parseFloat(currentValue)));
				} else if (localName.equalsIgnoreCase("temp_f")) {
					currentCondition.setTemp_F(Math.round(ParseUtils.parseFloat(currentValue)));
				} else {
					parseCondition(localName, currentCondition);
				}
			}
		} else if (curMainState == MainState.SIMPLE_FORECAST) {
			
			if (localName.equalsIgnoreCase("simpleforecast")) {
				curMainState = MainState.NONE;
			} else if(localName.equalsIgnoreCase("forecastday")) {
				// A forecastday closes after all its children, so the day is complete when it is
				// added.
				addWeather();
			} else if (curState == State.FORECAST_HIGH) {
				
				if (localName.equalsIgnoreCase("high")) {
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("celsius")) {
					curWeather.setMaxtempC(ParseUtils.parseInteger(currentValue));
				} else if (localName.equalsIgnoreCase("fahrenheit")) {
					curWeather.setMaxtempF(ParseUtils.parseInteger(currentValue));
				}
				
			} else if (curState == State.FORECAST_LOW) {
				
				if (localName.equalsIgnoreCase("low")) {
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("celsius")) {
					curWeather.setMintempC(ParseUtils.parseInteger(currentValue));
				} else if (localName.equalsIgnoreCase("fahrenheit")) {
					curWeather.setMintempF(ParseUtils.parseInteger(currentValue));
				}
				
			} else if (localName.equalsIgnoreCase("day")) {
				day = currentValue.trim();
			} else if(localName.equalsIgnoreCase("month")) {
				month = currentValue.trim();
			} else if(localName.equalsIgnoreCase("year")) {
				year = currentValue.trim();
			} else if(localName.equalsIgnoreCase("date")) {
				// Joins the texts with hyphens exactly as delivered. getCurrentDateWeather
				// compares this string with the hourly date built the same way, so the two must
				// match character for character.
				curWeather.setDate(year + "-" + month + "-" + day);
			}
			
		} else if (curMainState == MainState.MOON_PHASE) {
			
			if (localName.equalsIgnoreCase("moon_phase")) {
				curMainState = MainState.NONE;
				addAstronomy();
				
			} else if (localName.equalsIgnoreCase("percentIlluminated")) {
				// Goes to the current condition, so a current_observation block has to come before
				// the moon phase.
				result.getCurrentCondition().setPercentIlluminated(ParseUtils.parseInteger(currentValue.trim()));
			} else if (curState == State.SUNRISE) {
				
				if (localName.equalsIgnoreCase("sunrise")) {
					// Hour and minute are joined by a colon, e.g. "6" and "52" give "6:52".
					curAstronomy.setSunrise(hour + ":" + min);
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("hour")) {
					hour = currentValue.trim();
				} else if (localName.equalsIgnoreCase("minute")) {
					min = currentValue.trim();
				}
				
			} else if (curState == State.SUNSET) {

				if (localName.equalsIgnoreCase("sunset")) {
					curAstronomy.setSunset(hour + ":" + min);
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("hour")) {
					hour = currentValue.trim();
				} else if(localName.equalsIgnoreCase("minute")) {
					min = currentValue.trim();
				}		
			}
			
		} else if (curMainState == MainState.HOURLY_FORECAST) {
			
			if (localName.equalsIgnoreCase("hourly_forecast")) {
				curMainState = MainState.NONE;
				
			} else if (localName.equalsIgnoreCase("forecast")) {
				// The entry is attached only if a forecast day has the date built from this
				// entry's FCTTIME block.
				addHourly();		
			} else if (localName.equalsIgnoreCase("icon")) {
				curHourly.setWeatherIconUrl(currentValue.trim());
			} else if (localName.equalsIgnoreCase("condition")) {
				curHourly.setWeatherDesc(currentValue.trim());
				
			} else if (localName.equalsIgnoreCase("humidity")) {
				curHourly.setHumidity(ParseUtils.parseInteger(currentValue.trim()));
			} else if (curState == State.FCTTIME) {
				
				if (localName.equalsIgnoreCase("FCTTIME")) {
					// Hour and minute are concatenated without a separator, e.g. "09" and "00"
					// give "0900".
					curHourly.setTime(hour + min);
					date = year + "-" + month + "-" + day;
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("mday")) {
					day = currentValue.trim();
				} else if(localName.equalsIgnoreCase("mon")) {
					month = currentValue.trim();
				} else if(localName.equalsIgnoreCase("year")) {
					year = currentValue.trim();
				} else if(localName.equalsIgnoreCase("hour_padded")) {
					hour = currentValue.trim();
				} else if(localName.equalsIgnoreCase("min")) {
					min = currentValue.trim();
				}
				
			} else if (curState == State.TEMP) {
				
				if (localName.equalsIgnoreCase("temp")) {
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("english")) {
					curHourly.setTemp_F(ParseUtils.parseInteger(currentValue.trim()));
				} else if (localName.equalsIgnoreCase("metric")) {
					curHourly.setTemp_C(ParseUtils.parseInteger(currentValue.trim()));
				}
				
			} else if (curState == State.WSPD) {
				
				if (localName.equalsIgnoreCase("wspd")) {
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("english")) {
					curHourly.setWindspeedMiles(ParseUtils.parseInteger(currentValue.trim()));
				} else if(localName.equalsIgnoreCase("metric")) {
					curHourly.setWindspeedKmph(ParseUtils.parseInteger(currentValue.trim()));
				}
				
			} else if (curState == State.WDIR) {
				
				if (localName.equalsIgnoreCase("wdir")) {
					curState = State.NONE;
				} else if (localName.equalsIgnoreCase("dir")) {
					curHourly.setWinddir16Point(currentValue);
				} else if(localName.equalsIgnoreCase("degrees")) {
					curHourly.setWinddirDegree(ParseUtils.parseInteger(currentValue));
				}
				
			} else if (curState == State.MSLP) {
				
				if(localName.equalsIgnoreCase("mslp")) {
					curState = State.NONE;
				} else if(localName.equalsIgnoreCase("metric")) {
					curHourly.setPressure(Math.round(ParseUtils.parseFloat(currentValue)));
				}
				
			}
		}
	}
	
	/**
	 * Each stored day starts with an empty Astronomy; only the first day can later receive real
	 * sun times.
	 */
	private void addWeather() {

		if (curWeather != null) {
			curWeather.setAstronomy(new Astronomy());
			result.getWeathers().add(curWeather);
		}
	}

	/**
	 * Hands the moon-phase record to the first forecast day and clears it. With no forecast day
	 * yet, the record is not attached.
	 */
	private void addAstronomy() {
		Weather firstWeather = getFirstWeather();

		if (firstWeather != null) {
			if (curAstronomy == null) {
				curAstronomy = new Astronomy();
			}
			firstWeather.setAstronomy(curAstronomy);
			curAstronomy = null;
		} else {
			curMainState = MainState.NONE;
		}
	}

	private Weather getFirstWeather() {
		List<Weather> weathers = result.getWeathers();
		if (weathers.size() == 0) {
			return null;
		}
		return weathers.get(0);
	}

	/**
	 * Appends the hourly entry to the forecast day with the same date. If none matches, the main
	 * state falls to NONE, so startElement stops creating hourly entries and the rest of the
	 * hourly section is skipped.
	 */
	private void addHourly() {
		Weather dayWeather = getCurrentDateWeather();
		if (dayWeather != null) {
			if (curHourly != null) {
				dayWeather.getHourlies().add(curHourly);
				curHourly = null;
			}
		} else {
			curMainState = MainState.NONE;
		}
	}

	/**
	 * Linear search for the first day whose date string equals date. Returns null when the list is
	 * empty or nothing matches.
	 */
	private Weather getCurrentDateWeather() {
		List<Weather> weathers = result.getWeathers();

		if (weathers.size() == 0) {
			return null;
		}
		for (int i = 0; i < weathers.size(); i++) {
			if (weathers.get(i).getDate().equals(date)) {
				return weathers.get(i);
			}
		}
		return null;
	}
	
	private void parseCondition(String localName, BaseCondition condition) {

		if (localName.equalsIgnoreCase("icon")) {
			condition.setWeatherIconUrl(currentValue);
		} else if (localName.equalsIgnoreCase("weather")) {
			condition.setWeatherDesc(currentValue);
		} else if (localName.equalsIgnoreCase("wind_mph")) {
			condition.setWindspeedMiles(Math.round(ParseUtils.parseFloat(currentValue)));
		} else if (localName.equalsIgnoreCase("wind_kph")) {
			condition.setWindspeedKmph(Math.round(ParseUtils.parseFloat(currentValue)));
		} else if (localName.equalsIgnoreCase("wind_degrees")) {
			condition.setWinddirDegree(Math.round(ParseUtils.parseFloat(currentValue)));
		} else if (localName.equalsIgnoreCase("wind_dir")) {
			condition.setWinddir16Point(currentValue);
		} else if (localName.equalsIgnoreCase("precip_today_in")) {
			// Inches are converted to millimetres.
			condition.setPrecipMM(ParseUtils.parseDouble(currentValue) * 25.4);
		} else if (localName.equalsIgnoreCase("relative_humidity")) {

			// Removes the first percent sign before parsing, e.g. "65%" becomes 65.
			StringBuilder sb = new StringBuilder(currentValue);
			int percentIndex = sb.indexOf("%");
			if (percentIndex >= 0) {
				sb.deleteCharAt(percentIndex);
			}

			condition.setHumidity(Math.round(ParseUtils.parseFloat(sb.toString().trim())));

		} else if (localName.equalsIgnoreCase("visibility_km")) {
			condition.setVisibility(Math.round(ParseUtils.parseFloat(currentValue)));
		} else if (localName.equalsIgnoreCase("pressure_mb")) {
			condition.setPressure(Math.round(ParseUtils.parseFloat(currentValue)));
		} else if (localName.equalsIgnoreCase("feelslike_c")) {
			condition.setFeelslike_c(Math.round(ParseUtils.parseFloat(currentValue.trim())));
		} else if (localName.equalsIgnoreCase("feelslike_f")) {
			condition.setFeelslike_f(Math.round(ParseUtils.parseFloat(currentValue.trim())));
		}
	}
	
	/**
	 * The sub-state within a main section.
	 */
	public static enum State {
		NONE,
		
		DISPLAY_LOCATION,
		
		FORECAST_HIGH,
		FORECAST_LOW,
		
		SUNRISE,
		SUNSET,
		
		FCTTIME,
		TEMP,
		WSPD,
		WDIR,
		MSLP
	}
	
	/**
	 * The top-level section being read; it is NONE between sections.
	 */
	public static enum MainState {
		NONE,
		
		CURRENT_OBSERVATION,
		SIMPLE_FORECAST,
		MOON_PHASE,
		HOURLY_FORECAST
	}
}
