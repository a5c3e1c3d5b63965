/*
 * Checks the location lookups on WeatherFacade. Coordinates in Paris resolve to "Paris", and those
 * near Miskolc load premium weather for that city with more than one entry, also kept in
 * PremiumWeatherDAO. Coordinates far from any city give an empty string, a null weather and a
 * stored premium weather that stays null.
 */
package com.galrobex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import com.galrobex.AppTestRunner;
import com.galrobex.weather.vo.PremiumWeather;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 18: the city from coordinates through the geocoding stand-in, and premium weather by
 * location.
 */
@RunWith(AppTestRunner.class)
public class CityFromLocationTest {

	private static Location at(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	@Test
	public void coordinatesNearACityGiveItsNameAndWeather() {
		assertEquals("Paris", WeatherFacade.loadCityFromLocation(at(48.85, 2.35)));

		PremiumWeather weather = WeatherFacade.loadPremiumWorldWeather(at(48.1, 20.78));
		assertEquals("Miskolc", weather.getCity());
		assertTrue(weather.getWeathers().size() > 1);
		// loadPremiumWorldWeather keeps its result in PremiumWeatherDAO as well, and the static
		// getter reads it back here.
		assertEquals("Miskolc", PremiumWeatherDAO.getPremiumWeather().getCity());
	}

	@Test
	public void coordinatesFarFromAnyCityGiveNoCityAndNoWeather() {
		assertEquals("", WeatherFacade.loadCityFromLocation(at(-48.9, -123.4)));
		assertNull(WeatherFacade.loadPremiumWorldWeather(at(-48.9, -123.4)));
		assertNull(PremiumWeatherDAO.getPremiumWeather());
	}
}
