package com.galrobex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrobex.AppTestRunner;
import com.galrobex.weather.parser.WUndergroundHandler;
import com.galrobex.weather.parser.WorldWeatherHandler;
import com.galrobex.weather.parser.WorldWeatherPremiumHandler;
import com.galrobex.weather.vo.PremiumWeather;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The premium weather of each service, parsed from the server stand-in and stored, reads back with
 * the same values at every level (current condition, days, astronomy, hourly rows); the parsers'
 * text and units.
 */
@RunWith(AppTestRunner.class)
public class PremiumWeatherDAOTest {

	@Test
	public void eachServiceReadsBackAsLoaded() throws Exception {
		// Both services store into the same slot, so each read-back must directly follow its own
		// load.
		PremiumWeather world = WeatherFacade.loadPremiumWorldWeather("Paris", "France");
		assertTrue(world.getWeathers().get(0).getHourlies().size() > 0);
		assertEquals("City", world.getType());
		assertSameValues("world", world, PremiumWeatherDAO.getPremiumWeather());

		PremiumWeather underground = WeatherFacade.loadWUnderground("London", "United Kingdom", "EN");
		assertTrue(underground.getCurrentCondition().getPercentIlluminated() >= 0);
		PremiumWeather.Hourly hour = underground.getWeathers().get(0).getHourlies().get(0);
		// A value above 900 means pressure in hPa rather than inches of mercury. Precipitation
		// under 100 means millimetres.
		assertTrue("mslp in hPa: " + hour.getPressure(), hour.getPressure() > 900 && hour.getPrecipMM() < 100);
		assertSameValues("underground", underground, PremiumWeatherDAO.getPremiumWeather());
	}

	@Test
	public void textInPiecesAndPrecipitationInInches() throws Exception {
		PremiumWeather underground = new PremiumWeather();
		// The parser may split text at entities like &amp;, so the handlers must join the pieces
		// rather than keep the last one.
		parse("<response><current_observation><display_location><full>Rock &amp; Roll, OH</full></display_location>"
				+ "<precip_today_in>0.50</precip_today_in></current_observation></response>", new WUndergroundHandler(underground));
		assertEquals("Rock & Roll, OH", underground.getQuery());
		// 0.50 in × 25.4 = 12.7 mm.
		assertEquals(12.7, underground.getCurrentCondition().getPrecipMM(), 1e-9);

		WorldWeatherPremiumHandler premium = new WorldWeatherPremiumHandler();
		parse("<data><request><type>City</type><query>Rock &amp; Roll, United States</query></request>"
				+ "<current_condition><weatherDesc>Rain &amp; fog</weatherDesc></current_condition></data>", premium);
		assertEquals("Rock & Roll, United States", premium.getWeather().getQuery());
		assertEquals("Rain & fog", premium.getWeather().getCurrentCondition().getWeatherDesc());

		WorldWeatherHandler free = new WorldWeatherHandler();
		parse("<data><request><query>Rock &amp; Roll, United States</query></request>"
				+ "<weather><weatherDesc>Rain &amp; fog</weatherDesc></weather></data>", free);
		// The free handler keeps only the part before the first comma as the city.
		assertEquals("Rock & Roll", free.getWeather().get(0).getCity());
		assertEquals("Rain & fog", free.getWeather().get(0).getCondition());
	}

	private static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}

	/**
	 * Compares app objects getter by getter, lists index by index, and everything else with
	 * equals. The path names the first differing value.
	 */
	private static void assertSameValues(String path, Object expected, Object actual) throws Exception {
		if (expected instanceof List) {
			List<?> expectedList = (List<?>) expected;
			List<?> actualList = (List<?>) actual;
			assertEquals(path + ".size", expectedList.size(), actualList.size());
			for (int i = 0; i < expectedList.size(); i++) {
				assertSameValues(path + "[" + i + "]", expectedList.get(i), actualList.get(i));
			}
		} else if (expected != null && expected.getClass().getName().startsWith("com.galrobex.")) {
			// getMethods includes inherited public getters. Getters declared on Object are
			// skipped, so getClass is never compared.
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
