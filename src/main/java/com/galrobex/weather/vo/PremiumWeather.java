package com.galrobex.weather.vo;

import com.galrobex.utils.ParseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Weather of the premium services (World Weather premium, Weather Underground): the request's type
 * and query, the current condition and the forecast days, each day with its astronomy and hourly
 * rows. PremiumWeatherDAO stores it in three tables.
 */
public class PremiumWeather {

	private String type;
	private String query;
	private CurrentCondition currentCondition;
	/**
	 * Starts empty rather than null, so parsers can add days at once.
	 */
	private List<Weather> weathers = new ArrayList<Weather>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The place asked for as the feed names it, e.g. "Paris, France".
	 */
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * The query up to its first comma, e.g. "Paris, France" gives "Paris"; a query without a comma
	 * is returned whole, and no query gives null.
	 */
	public String getCity() {
		if (query == null) {
			return null;
		}
		int end = query.indexOf(",");
		// end > 0 rather than >= 0: a query starting with a comma is returned whole, not as an
		// empty string.
		if (end > 0) {
			return query.substring(0, end);
		}
		return query;
	}

	/**
	 * Null until a current condition is parsed or read.
	 */
	public CurrentCondition getCurrentCondition() {
		return currentCondition;
	}

	public void setCurrentCondition(CurrentCondition currentCondition) {
		this.currentCondition = currentCondition;
	}

	/**
	 * The forecast days in feed order; never null, parsers add to this list directly.
	 */
	public List<Weather> getWeathers() {
		return weathers;
	}

	public void setWeathers(List<Weather> weathers) {
		// Replaces the list; whatever is passed, null included, is what getWeathers returns
		// afterwards, and a parser still holding the old list no longer adds to this object.
		this.weathers = weathers;
	}

	/**
	 * True when no current condition came with the answer, e.g. for an unknown place. Such a result
	 * cannot be shown or stored, since both need the current condition.
	 */
	public boolean isEmpty() {
		// Forecast days may be present even then; they are not looked at.
		return currentCondition == null;
	}

	/**
	 * One forecast day. The date is text as the feed gives it ("yyyy-MM-dd", Weather Underground
	 * without zero padding) and links the hourly rows to the day.
	 */
	public static class Weather {
		private String date;
		private int maxtempC;
		private int maxtempF;
		private int mintempC;
		private int mintempF;
		/**
		 * Astronomy and hourly rows start non-null, so a parser can fill a new day without
		 * creating them.
		 */
		private Astronomy astronomy = new Astronomy();
		private List<Hourly> hourlies = new ArrayList<Hourly>();

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		/**
		 * The weekday name of the date in the default locale, e.g. "Monday"; empty when the date is
		 * missing or not in "yyyy-MM-dd" form.
		 */
		public String getDay() {
			if (date == null) {
				return "";
			}
			try {
				// A new formatter on each call, since SimpleDateFormat keeps state between calls.
				// Locale.US keeps parsing independent of the default locale. The number fields
				// also accept a single digit, so unpadded months and days parse, and leniency
				// rolls an out-of-range day into the next month instead of failing.
				Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
				// Only the weekday name follows the default locale.
				return new SimpleDateFormat("EEEE").format(parsed);
			} catch (ParseException e) {
				return "";
			}
		}

		public int getMaxtempC() {
			return maxtempC;
		}

		public void setMaxtempC(int maxtempC) {
			this.maxtempC = maxtempC;
		}

		public int getMaxtempF() {
			return maxtempF;
		}

		public void setMaxtempF(int maxtempF) {
			this.maxtempF = maxtempF;
		}

		public int getMintempC() {
			return mintempC;
		}

		public void setMintempC(int mintempC) {
			this.mintempC = mintempC;
		}

		public int getMintempF() {
			return mintempF;
		}

		public void setMintempF(int mintempF) {
			this.mintempF = mintempF;
		}

		public Astronomy getAstronomy() {
			return astronomy;
		}

		public void setAstronomy(Astronomy astronomy) {
			this.astronomy = astronomy;
		}

		public List<Hourly> getHourlies() {
			return hourlies;
		}

		public void setHourlies(List<Hourly> hourlies) {
			this.hourlies = hourlies;
		}
	}

	/**
	 * Sun and moon times of a day, as text in the feed's own form (e.g. "07:11 AM", or "7:11" from
	 * Weather Underground).
	 */
	public static class Astronomy {
		private String sunrise;
		private String sunset;
		private String moonrise;
		private String moonset;

		public String getSunrise() {
			return sunrise;
		}

		public void setSunrise(String sunrise) {
			this.sunrise = sunrise;
		}

		public String getSunset() {
			return sunset;
		}

		public void setSunset(String sunset) {
			this.sunset = sunset;
		}

		public String getMoonrise() {
			return moonrise;
		}

		public void setMoonrise(String moonrise) {
			this.moonrise = moonrise;
		}

		public String getMoonset() {
			return moonset;
		}

		public void setMoonset(String moonset) {
			this.moonset = moonset;
		}
	}

	/**
	 * Readings shared by the current condition and the hourly rows.
	 */
	public static abstract class BaseCondition {
		/**
		 * Celsius and Fahrenheit, miles and kilometres per hour are kept side by side; nothing
		 * here converts between them.
		 */
		private int temp_C;
		private int temp_F;
		private int weatherCode;
		private String weatherIconUrl;
		private String weatherDesc;
		private int windspeedMiles;
		private int windspeedKmph;
		private int winddirDegree;
		private String winddir16Point;
		/**
		 * Millimetres, kept as a double because the amount can be fractional.
		 */
		private double precipMM;
		private int humidity;
		private int visibility;
		private int pressure;
		private int cloudcover;
		private int feelslike_c;
		private int feelslike_f;

		public int getTemp_C() {
			return temp_C;
		}

		public void setTemp_C(int temp_C) {
			this.temp_C = temp_C;
		}

		public int getTemp_F() {
			return temp_F;
		}

		public void setTemp_F(int temp_F) {
			this.temp_F = temp_F;
		}

		public int getWeatherCode() {
			return weatherCode;
		}

		public void setWeatherCode(int weatherCode) {
			this.weatherCode = weatherCode;
		}

		/**
		 * The icon name that IconHolder maps, e.g. "wsymbol_0001_sunny" or "chancerain".
		 */
		public String getWeatherIconUrl() {
			return weatherIconUrl;
		}

		public void setWeatherIconUrl(String weatherIconUrl) {
			this.weatherIconUrl = weatherIconUrl;
		}

		public String getWeatherDesc() {
			return weatherDesc;
		}

		public void setWeatherDesc(String weatherDesc) {
			this.weatherDesc = weatherDesc;
		}

		public int getWindspeedMiles() {
			return windspeedMiles;
		}

		public void setWindspeedMiles(int windspeedMiles) {
			this.windspeedMiles = windspeedMiles;
		}

		public int getWindspeedKmph() {
			return windspeedKmph;
		}

		public void setWindspeedKmph(int windspeedKmph) {
			this.windspeedKmph = windspeedKmph;
		}

		public int getWinddirDegree() {
			return winddirDegree;
		}

		public void setWinddirDegree(int winddirDegree) {
			this.winddirDegree = winddirDegree;
		}

		public String getWinddir16Point() {
			return winddir16Point;
		}

		public void setWinddir16Point(String winddir16Point) {
			this.winddir16Point = winddir16Point;
		}

		public double getPrecipMM() {
			return precipMM;
		}

		public void setPrecipMM(double precipMM) {
			this.precipMM = precipMM;
		}

		public int getHumidity() {
			return humidity;
		}

		public void setHumidity(int humidity) {
			this.humidity = humidity;
		}

		public int getVisibility() {
			return visibility;
		}

		public void setVisibility(int visibility) {
			this.visibility = visibility;
		}

		public int getPressure() {
			return pressure;
		}

		public void setPressure(int pressure) {
			this.pressure = pressure;
		}

		public int getCloudcover() {
			return cloudcover;
		}

		public void setCloudcover(int cloudcover) {
			this.cloudcover = cloudcover;
		}

		public int getFeelslike_c() {
			return feelslike_c;
		}

		public void setFeelslike_c(int feelslike_c) {
			this.feelslike_c = feelslike_c;
		}

		public int getFeelslike_f() {
			return feelslike_f;
		}

		public void setFeelslike_f(int feelslike_f) {
			this.feelslike_f = feelslike_f;
		}
	}

	/**
	 * The condition at observation time.
	 */
	public static class CurrentCondition extends BaseCondition {
		/**
		 * Text as the feed gives it; nothing here parses it.
		 */
		private String observation_time;
		/**
		 * -1 until the feed gives the moon's illumination; the weather screen hides the moon row
		 * for a negative value.
		 */
		private int percentIlluminated = -1;

		public String getObservation_time() {
			return observation_time;
		}

		public void setObservation_time(String observation_time) {
			this.observation_time = observation_time;
		}

		public int getPercentIlluminated() {
			return percentIlluminated;
		}

		public void setPercentIlluminated(int percentIlluminated) {
			this.percentIlluminated = percentIlluminated;
		}

		/**
		 * The humidity with a percent sign, e.g. "65%".
		 */
		public String getFormattedHumidity() {
			return getHumidity() + "%";
		}
	}

	/**
	 * One hourly row of a day. The time is the feed's hour and minute without separator, e.g. "0",
	 * "300", "1200", or "0900" from Weather Underground.
	 */
	public static class Hourly extends BaseCondition {
		private String time;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		/**
		 * The time as 24-hour "HH:mm", e.g. "300" gives "03:00" and "1430" gives "14:30"; empty
		 * when no time is set.
		 */
		public String getFormattedTime() {
			if (time == null) {
				return "";
			}
			// Malformed text parses as 0 and shows as "00:00".
			int value = ParseUtils.parseInteger(time);
			// Locale.US keeps ASCII digits whatever the default locale. value / 100 is the hour
			// and value % 100 the minute, so a value of 2400 or more gives an hour above 23.
			return String.format(Locale.US, "%02d:%02d", value / 100, value % 100);
		}
	}
}
