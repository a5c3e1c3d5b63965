/*
 * Goes through one SettingsActivity: each pick list is opened and an item chosen, then both the
 * button label and the value read back through Settings are checked; after that come the city
 * field, the location and city radio buttons, the support and site buttons, and OK. Pausing the
 * screen and running the background work checks that leaving reloads the widgets' weather, and a
 * second instance checks that labels and city come back from storage.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.galrobex.settings.Settings;
import com.galrobex.settings.SettingsDate;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.settings.SettingsWS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 8: the settings screen with its pick lists and the Settings store.
 */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the button, chooses the row in the latest alert dialog's list, with position and id
	 * both equal to index, and idles the main looper so the label update runs before the text is
	 * read.
	 */
	private static String pick(SettingsActivity screen, int button, int index) {
		Button b = (Button) screen.findViewById(button);
		b.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		ShadowLooper.idleMainLooper();
		return b.getText().toString();
	}

	private static String label(SettingsActivity screen, int button) {
		return ((Button) screen.findViewById(button)).getText().toString();
	}

	@Test
	public void picksAreStoredAndLabelledAndLeavingReloadsTheWidgetsWeather() throws Exception {
		SettingsPref.setSettingsCity(app, "Paris");
		SettingsPref.setSettingsRegion(app, "France");
		// The controller is kept so the screen can be paused by hand at the end.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity screen = controller.get();
		// Before any pick, the labels show the defaults of a fresh install.
		assertEquals("Units: Celsius", label(screen, R.id.btnUnits));
		assertEquals("Refresh Weather Interval: 1 hour", label(screen, R.id.btnRefreshWeather));

		assertEquals("Units: Farenheit", pick(screen, R.id.btnUnits, 1));
		assertEquals(SettingsUnit.FARENHEIT, Settings.getWeatherUnit(app));
		assertEquals("Clock format: 12 hours", pick(screen, R.id.btnClockType, 0));
		assertEquals(SettingsTime.TIME12, Settings.getTimeFormat(app));
		assertEquals("Date Format: yyyy-mm-dd", pick(screen, R.id.btnDateFormat, 2));
		assertEquals(SettingsDate.YYYY_MM_DD, Settings.getWeatherDate(app));
		assertEquals("Weather Service: Weather Channel", pick(screen, R.id.btnWeatherService, 1));
		assertEquals(SettingsWS.WORLD, Settings.getWeatherService(app));
		// The time is taken just before the interval pick to bound the next update: with 30
		// minutes, a pick at time t gives about t + 1800000 ms, which must lie after before + 29
		// minutes and no later than now + 30 minutes.
		long before = System.currentTimeMillis();
		assertEquals("Refresh Weather Interval: 30 minutes", pick(screen, R.id.btnRefreshWeather, 1));
		assertEquals(30, Settings.getWeatherInterval(app).getValue());
		long next = Settings.getWeatherUpdateTime(app);
		assertTrue(next > before + 29 * 60000 && next <= System.currentTimeMillis() + 30 * 60000);

		EditText city = (EditText) screen.findViewById(R.id.editCity);
		city.setText("Berlin");
		// Typing into the field stores the city at once, without pressing OK.
		assertEquals("Berlin", Settings.getSettingsCity(app));
		screen.findViewById(R.id.rbUseLocation).performClick();
		// Choosing the device location turns city mode off and disables the field; choosing the
		// city below turns both back on.
		assertFalse(Settings.useCity(app));
		assertFalse(city.isEnabled());
		screen.findViewById(R.id.rbUseCity).performClick();
		assertTrue(Settings.useCity(app));
		assertTrue(city.isEnabled());

		screen.findViewById(R.id.btnSupport).performClick();
		// The support button starts a chooser, so the ACTION_SEND intent is read from its
		// EXTRA_INTENT extra.
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		screen.findViewById(R.id.btnVisitSite).performClick();
		assertEquals(BrowserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// OK finishes the screen; the pause that leaving brings is driven through the controller
		// below.
		screen.findViewById(R.id.btnOk).performClick();
		assertTrue(screen.isFinishing());

		controller.pause();
		AppTestRunner.letAppRun();
		// A widget update time above zero shows the reload ran during the background work started
		// on pause.
		assertTrue("the widgets' weather was reloaded", SettingsPref.getWidgetUpdateTime(app) > 0);

		// A new instance reads everything back from storage, so matching labels and city show the
		// picks were persisted, not only held by the first screen.
		screen = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("Units: Farenheit", label(screen, R.id.btnUnits));
		assertEquals("Clock format: 12 hours", label(screen, R.id.btnClockType));
		assertEquals("Date Format: yyyy-mm-dd", label(screen, R.id.btnDateFormat));
		assertEquals("Refresh Weather Interval: 30 minutes", label(screen, R.id.btnRefreshWeather));
		assertEquals("Berlin", ((EditText) screen.findViewById(R.id.editCity)).getText().toString());
	}
}
