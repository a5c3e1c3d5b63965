package com.galrobex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrobex.AppTestRunner;
import com.galrobex.weather.vo.PremiumWeather;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The premium weather of each service, parsed from the server stand-in and stored, reads back with
 * the same values at every level (current condition, days, astronomy, hourly rows).
 */
@RunWith(AppTestRunner.class)
public class PremiumWeatherDAOTest {

	@Test
	public void eachServiceReadsBackAsLoaded() throws Exception {
		PremiumWeather world = WeatherFacade.loadPremiumWorldWeather("Paris", "France");
		assertTrue(world.getWeathers().get(0).getHourlies().size() > 0);
		assertSameValues("world", world, PremiumWeatherDAO.getPremiumWeather());

		PremiumWeather underground = WeatherFacade.loadWUnderground("London", "United Kingdom", "EN");
		assertTrue(underground.getCurrentCondition().getPercentIlluminated() >= 0);
		assertSameValues("underground", underground, PremiumWeatherDAO.getPremiumWeather());
	}

	private static void assertSameValues(String path, Object expected, Object actual) throws Exception {
		if (expected instanceof List) {
			List<?> expectedList = (List<?>) expected;
			List<?> actualList = (List<?>) actual;
			assertEquals(path + ".size", expectedList.size(), actualList.size());
			for (int i = 0; i < expectedList.size(); i++) {
				assertSameValues(path + "[" + i + "]", expectedList.get(i), actualList.get(i));
			}
		} else if (expected != null && expected.getClass().getName().startsWith("com.galrobex.")) {
			for (Method getter : expected.getClass().getMethods()) {
				// The hourly time is stored as a number ("0900" reads back as "900"); getFormattedTime
				// compares it.
				if (getter.getName().startsWith("get") && getter.getParameterCount() == 0
						&& getter.getDeclaringClass() != Object.class && !getter.getName().equals("getTime")) {
					assertSameValues(path + "." + getter.getName(), getter.invoke(expected), getter.invoke(actual));
				}
			}
		} else {
			assertEquals(path, expected, actual);
		}
	}
}
