/*
 * Tests the free World Weather and Google loaders on WeatherFacade, each called by city and by
 * location. Each loader keeps its own set: World Weather under id 2, which getWeather returns, and
 * Google under id 1 in WeatherDAO. A later load of one set does not replace the other. Failed
 * fetches return empty lists and leave both stored sets as they were. Temperature fields are
 * checked against the ParseUtils conversions under US and German default locales.
 */
package com.galrobex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.galrobex.AppTestRunner;
import com.galrobex.utils.ParseUtils;
import com.galrobex.weather.vo.Weather;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 17: the free World Weather and Google loaders against the server stand-in, by city and by
 * location, each replacing its own stored set.
 */
@RunWith(AppTestRunner.class)
public class WeatherFacadeTest {

	/**
	 * Public so that LoadWeatherTaskTest can reuse it to build locations.
	 */
	public static Location at(double latitude, double longitude) {
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/** Google's set (id 1) begins with the current conditions, dated today like the first forecast. */
	private static void assertDays(List<Weather> days, int count, int id, String city) {
		assertEquals(count, days.size());
		for (Weather day : days) {
			assertEquals(id, day.getId());
			assertEquals(city, day.getCity());
			// Google's list has one more entry than it has forecast days: index 0 is the current
			// conditions and index 1 the first forecast, both on day 0. So 5 entries expect day
			// offsets 0,0,1,2,3, while World Weather's 4 entries expect 0,1,2,3.
			int forecastDay = id == 1 ? Math.max(0, days.indexOf(day) - 1) : days.indexOf(day);
			// Dates are in milliseconds and 864e5 is one day. Rounding absorbs time-of-day
			// differences between entries.
			assertEquals(forecastDay, Math.round((day.getDate() - days.get(0).getDate()) / 864e5));
		}
	}

	@Test
	public void loadersStoreTheirOwnSetAndGetWeatherReadsTheWorldOne() {
		Locale.setDefault(Locale.US);
		assertDays(WeatherFacade.loadWorldWeather("Paris"), 4, 2, "Paris");
		List<Weather> google = WeatherFacade.loadGoogleWeather(at(48.85, 2.35));
		List<Weather> world = WeatherFacade.loadWorldWeather(at(51.5, -0.12));
		assertDays(google, 5, 1, "Paris");
		assertTrue(google.get(0).getWind().startsWith("Wind: "));
		// Under US the Celsius low must equal the converted Fahrenheit low. Under the German
		// default below, the Fahrenheit high must equal the converted Celsius high, so both
		// directions are checked.
		assertEquals(ParseUtils.fahrenheitToCelsius(google.get(1).getTempLowF()), google.get(1).getTempLowC());

		// London comes from the last World Weather load, made after the Google load, so getWeather
		// reads set 2 and not the Google one.
		List<Weather> stored = WeatherFacade.getWeather(RuntimeEnvironment.getApplication());
		assertDays(stored, 4, 2, "London");
		assertEquals(world.get(3).getCondition(), stored.get(3).getCondition());
		assertEquals(world.get(3).getTempLowC(), stored.get(3).getTempLowC());
		assertTrue(stored.get(1).getIcon().startsWith("wsymbol_"));
		assertTrue(stored.get(0).getHumidity().matches("Humidity: \\d+%"));
		assertEquals(5, WeatherDAO.get(1).size());

		Locale.setDefault(Locale.GERMANY);
		google = WeatherFacade.loadGoogleWeather("Berlin");
		// Reset at once so the default locale does not stay German for the check below or for
		// later tests.
		Locale.setDefault(Locale.US);
		assertEquals(ParseUtils.celsiusToFahrenheit(google.get(1).getTempHighC()), google.get(1).getTempHighF());
	}

	@Test
	public void failedFetchLeavesTheStoredSet() {
		WeatherFacade.loadWorldWeather("Paris");
		WeatherFacade.loadGoogleWeather("Paris");
		// An unknown city, coordinates 0,0, an unreachable port and an unknown Google city each
		// give an empty list. None of them may overwrite the Paris sets loaded above.
		assertTrue(WeatherFacade.loadWorldWeather("Nowhere").isEmpty());
		assertTrue(WeatherFacade.loadWorldWeather(at(0, 0)).isEmpty());
		assertTrue(WeatherFacade.loadWW("http://localhost:1/feed/weather.ashx").isEmpty());
		assertTrue(WeatherFacade.loadGoogleWeather("Nowhere").isEmpty());
		assertDays(WeatherFacade.getWeather(RuntimeEnvironment.getApplication()), 4, 2, "Paris");
		assertDays(WeatherDAO.get(1), 5, 1, "Paris");
	}
}
