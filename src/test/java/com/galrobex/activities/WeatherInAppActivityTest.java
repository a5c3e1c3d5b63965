/*
 * Tests the subscription screen under Robolectric in two cases. With nothing owned, clicking the
 * screen's first content view logs a purchase error and changes nothing: the screen stays open,
 * the subscription flag stays off and the weather service stays "101". With "wunderground" marked
 * owned before the screen starts, setup alone stores the subscription, switches the service to
 * "102", flags the service change and finishes the screen. The owned item is static state on
 * IabHelper, so the second test clears it in finally to keep it out of later tests.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.custom.util.IabHelper;
import com.galrobex.AppTestRunner;
import com.galrobex.settings.SettingsPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 11: the subscription screen through the billing stand-in.
 */
@RunWith(AppTestRunner.class)
public class WeatherInAppActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void anUnpaidPurchaseLeavesTheScreenOpenAndNothingSubscribed() {
		WeatherInAppActivity screen = Robolectric.setupActivity(WeatherInAppActivity.class);
		assertFalse("closed once setup reported", ShadowDialog.getLatestDialog().isShowing());

		((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// The failed purchase is visible only in the log under this tag, so the check matches a
		// message prefix there.
		assertTrue(ShadowLog.getLogsForTag("log_tag").stream().anyMatch(log -> log.msg.startsWith("Error purchasing")));
		assertFalse(screen.isFinishing());
		assertFalse(SettingsPref.isSubscribedWUnderground(app));
		assertEquals("101", SettingsPref.getWeatherService(app));
	}

	@Test
	public void anOwnedSubscriptionIsStoredWithItsServiceAndTheScreenCloses() {
		// Set before the activity is built, so the owned item is already there when setup queries
		// it.
		IabHelper.setOwnedForTest("wunderground");
		try {
			WeatherInAppActivity screen = Robolectric.setupActivity(WeatherInAppActivity.class);
			assertTrue(screen.isFinishing());
			assertTrue(SettingsPref.isSubscribedWUnderground(app));
			assertEquals("102", SettingsPref.getWeatherService(app));
			assertTrue(SettingsPref.isWeatherServiceChanged(app));
		} finally {
			IabHelper.setOwnedForTest(null);
		}
	}
}
