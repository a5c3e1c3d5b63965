/*
 * Checks LanguageHolder.INSTANCE.getTranslatedWord, which looks a condition id up in the labels of
 * the default locale. The lookup follows Locale.getDefault() at call time, so word() sets the
 * locale just before asking. Italian matches with or without a country, while Swedish alone gives
 * null and needs its country. Some labels keep the surrounding spaces they are stored with.
 * restoreLocale puts US back after each test so the changed default does not reach other tests.
 */
package com.galrobex.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galrobex.AppTestRunner;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 19: the translated condition labels of the default locale.
 */
@RunWith(AppTestRunner.class)
public class LanguageHolderTest {

	@After
	public void restoreLocale() {
		Locale.setDefault(Locale.US);
	}

	private static String word(Locale locale, String id) {
		Locale.setDefault(locale);
		return LanguageHolder.INSTANCE.getTranslatedWord(id);
	}

	@Test
	public void knownLocaleGivesItsWord() {
		assertEquals("Neve forte", word(Locale.ITALY, "wsymbol_0012_heavy_snow_showers"));
		// The bare language gives the same Italian word as Italian with a country.
		assertEquals("Neve forte", word(Locale.ITALIAN, "wsymbol_0012_heavy_snow_showers"));
		assertEquals("Kraftigt snöfall", word(new Locale("sv", "SE"), "wsymbol_0012_heavy_snow_showers"));
		assertEquals(" Soligt ", word(new Locale("sv", "SE"), "wsymbol_0001_sunny"));
		assertEquals(" 맑음 ", word(Locale.KOREA, "wsymbol_0001_sunny"));
		assertEquals("Klart", word(new Locale("da", "DK"), "wsymbol_0008_clear_sky_night"));
		assertEquals("Częściowe zachmurzenie", word(new Locale("pl", "PL"), "wsymbol_0002_sunny_intervals"));
		// The night variant of an id gives the same label as the day one.
		assertEquals("Częściowe zachmurzenie", word(new Locale("pl", "PL"), "wsymbol_0002_sunny_intervals_night"));
	}

	@Test
	public void unknownLocaleOrIdGivesNull() {
		assertNull(word(new Locale("sv"), "wsymbol_0001_sunny"));
		assertNull(word(Locale.US, "wsymbol_0001_sunny"));
		// A known locale with an unknown or null id gives null rather than failing.
		assertNull(word(Locale.ITALY, "wsymbol_9999_unknown"));
		assertNull(word(Locale.ITALY, null));
	}
}
