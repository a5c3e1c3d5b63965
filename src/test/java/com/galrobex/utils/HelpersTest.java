/*
 * Exercises three helper classes. AssetsUtils loads a 24x16 asset as a Bitmap or Drawable and
 * gives null for a missing one. DateHelper adds days across a month end and formats a timestamp in
 * the default locale, and LocationUtils turns degrees into the integer string that
 * getGoogleWeatherPoint returns.
 */
package com.galrobex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galrobex.AppTestRunner;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 24: the stand-alone helpers AssetsUtils, DateHelper and LocationUtils.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void helpersGiveTheirResults() {
		Bitmap bitmap = AssetsUtils.getBitmapImage(app, "placeholder.png");
		assertEquals("24x16", bitmap.getWidth() + "x" + bitmap.getHeight());
		assertEquals(24, ((BitmapDrawable) AssetsUtils.getDrawableImage(app, "placeholder.png")).getBitmap().getWidth());

		Calendar day = Calendar.getInstance();
		// clear() drops the current time's seconds and milliseconds, so the date below is exactly
		// 14:07:00.
		day.clear();
		day.set(2024, Calendar.JANUARY, 31, 14, 7);
		Calendar next = Calendar.getInstance();
		// One day after January 31 must roll over to February 1.
		next.setTime(DateHelper.addDays(day.getTime(), 1));
		assertEquals(Calendar.FEBRUARY, next.get(Calendar.MONTH));
		assertEquals(1, next.get(Calendar.DAY_OF_MONTH));
		Locale.setDefault(Locale.US);
		// Only the start of the US short date and time is checked, so the text after "2:07" is
		// left open.
		assertTrue(DateHelper.getFormattedDate(day.getTimeInMillis()).startsWith("1/31/24, 2:07"));

		// Degrees are scaled by 1,000,000 and the fraction is dropped: 48.123456789 gives
		// 48123456, truncated rather than rounded to 48123457, and -3.25 gives -3250000.
		assertEquals("12500000", LocationUtils.getGoogleWeatherPoint(12.5));
		assertEquals("-3250000", LocationUtils.getGoogleWeatherPoint(-3.25));
		assertEquals("139691700", LocationUtils.getGoogleWeatherPoint(139.6917));
		assertEquals("48123456", LocationUtils.getGoogleWeatherPoint(48.123456789));
	}

	@Test
	public void missingAssetGivesNull() {
		assertNull(AssetsUtils.getBitmapImage(app, "missing.png"));
		assertNull(AssetsUtils.getDrawableImage(app, "missing.png"));
	}
}
