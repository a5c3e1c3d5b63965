/*
 * Runs LoadWeatherTask three ways and checks the results: with a city the result is that city even
 * when a location is also given; with only a location at 51.5,-0.12 it is London; with neither it
 * is empty; and the empty run leaves the stored London set in place.
 */
package com.galrobex.tasks;

import static com.galrobex.dao.WeatherFacadeTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrobex.AppTestRunner;
import com.galrobex.dao.WeatherFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 17: LoadWeatherTask loads the World Weather set by city, else by location.
 */
@RunWith(AppTestRunner.class)
public class LoadWeatherTaskTest {

	private static LoadWeatherTask run(String city, double latitude) throws Exception {
		LoadWeatherTask task = new LoadWeatherTask();
		task.setCity(city);
		// A latitude of 0 means no location, so the task gets null. The longitude is fixed, so
		// 51.5 gives a point in London.
		task.setLocation(latitude == 0 ? null : at(latitude, -0.12));
		task.execute();
		AppTestRunner.letAppRun();
		return task;
	}

	@Test
	public void loadsByCityElseByLocationElseNothing() throws Exception {
		assertEquals("Paris", run("Paris", 51.5).get().get(0).getCity());
		assertEquals("London", run(null, 51.5).get().get(3).getCity());
		assertTrue(run(null, 0).get().isEmpty());
		assertEquals("London", WeatherFacade.getWeather(RuntimeEnvironment.getApplication()).get(0).getCity());
	}
}
