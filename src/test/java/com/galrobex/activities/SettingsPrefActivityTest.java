/*
 * Drives the preferences screen under Robolectric by clicking its list rows and dialog entries as
 * a user would, then reads the stored values back through SettingsPref. tap finds a row by
 * preference key and clicks it. pick adds a choice in the list dialog that tap opened. enterCity
 * and pickResult drive the city search dialog. Each step idles the main looper so click handlers
 * and dialogs settle before the next assertion. All steps in a test share the app's stored
 * preferences, so each assertion depends on the writes made by the steps before it.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.galrobex.AppTestRunner;
import com.galrobex.settings.SettingsDate;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.settings.SettingsUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7: the preferences screen, clicked through its own list and dialogs.
 */
@RunWith(AppTestRunner.class)
public class SettingsPrefActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps the row of the preference with this key, as the user does. */
	static void tap(SettingsPrefActivity screen, String key) {
		// Rows are matched by adapter position. Each item is cast to Preference, so a row that is
		// not a Preference would throw ClassCastException instead of being skipped.
		ListView list = screen.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
				// Runs work posted by the click, such as showing a dialog, so a caller can read
				// the latest dialog right after tap returns.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// Fails loudly when no row carries the key, for example when a preference is missing from
		// the screen, rather than letting the test go on with nothing clicked.
		throw new AssertionError("no row " + key);
	}

	/** Taps a row, then the entry at this index of the list dialog it opens. */
	static void pick(SettingsPrefActivity screen, String key, int index) {
		tap(screen, key);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		// Lets the dialog's click listener write the preference before the caller reads it back.
		ShadowLooper.idleMainLooper();
	}

	private Intent nextScreen() {
		// Consumes one recorded start, so a second call returns the start after it, or null when
		// there is none.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void choicesAreStoredWhereTheAppReadsThem() {
		SettingsPrefActivity screen = Robolectric.setupActivity(SettingsPrefActivity.class);
		Preference city = screen.findPreference("key_city_location");
		Preference region = screen.findPreference("key_region_location");

		// Toggling my location off stores useCity false, raises the location-changed flag and
		// disables both the city and region rows.
		tap(screen, "key_my_location");
		assertFalse(SettingsPref.useCity(app));
		assertTrue(SettingsPref.isLocationChanged(app));
		assertFalse(city.isEnabled() || region.isEnabled());
		// Clears the flag so the second toggle shows that switching back on raises it as well.
		SettingsPref.updateLocationChanged(app, false);
		tap(screen, "key_my_location");
		assertTrue(SettingsPref.useCity(app));
		assertTrue("any toggle flags the location", SettingsPref.isLocationChanged(app));
		assertTrue(city.isEnabled() && region.isEnabled());

		// Entry index 2 of the refresh list stores an interval of 60. Picking the same entry again
		// must leave 60 rather than clear or reset it.
		pick(screen, "key_refresh_interval", 2);
		assertEquals(60, SettingsPref.getWeatherInterval(app));
		pick(screen, "key_refresh_interval", 2);
		assertEquals("picked again", 60, SettingsPref.getWeatherInterval(app));
		pick(screen, "key_units", 1);
		assertEquals(SettingsUnit.FARENHEIT, SettingsPref.getWeatherUnit(app));
		pick(screen, "key_clock_format", 0);
		assertEquals(SettingsTime.TIME12, SettingsPref.getTimeFormat(app));
		pick(screen, "key_date_format", 2);
		assertEquals(SettingsDate.YYYY_MM_DD, SettingsPref.getWeatherDate(app));

		// Without the subscription flag, the service row is disabled and the support row is not on
		// the screen at all.
		assertFalse(screen.findPreference("key_weather_service").isEnabled());
		assertNull(screen.findPreference("key_support"));

		tap(screen, "key_visit");
		Intent browser = nextScreen();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://www.vendor.example", browser.getStringExtra(BrowserActivity.EXTRA_URL));

		// Entry 0 of the background list turns the video background off.
		pick(screen, "key_background", 0);
		assertFalse(SettingsPref.useVideoBackground(app));
	}

	@Test
	public void subscribersChooseTheServiceAndMailSupport() {
		// Set before setupActivity. The first test shows the service row disabled when this flag
		// is absent.
		SettingsPref.updateSubscribedWUnderground(app, true);
		SettingsPrefActivity screen = Robolectric.setupActivity(SettingsPrefActivity.class);
		assertTrue(screen.findPreference("key_weather_service").isEnabled());

		pick(screen, "key_weather_service", 1);
		// Entry 1 stores "102" and raises the changed flag. The flag is measured against the
		// service the screen opened with, so picking entry 0 again clears it.
		assertEquals("102", SettingsPref.getWeatherService(app));
		assertTrue(SettingsPref.isWeatherServiceChanged(app));
		pick(screen, "key_weather_service", 0);
		assertEquals("101", SettingsPref.getWeatherService(app));
		assertFalse("back to the service the screen opened with", SettingsPref.isWeatherServiceChanged(app));

		tap(screen, "key_support");
		// The started intent carries the mail intent inside EXTRA_INTENT, the way an
		// Intent.createChooser wrapper does, so the ACTION_SEND intent is unwrapped first.
		Intent mail = nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/** Types the city into its entry and confirms, then lets the search run. */
	private static void enterCity(SettingsPrefActivity screen, String city) throws InterruptedException {
		// Opening the row shows its edit dialog. The text is set on the preference's EditText,
		// then the positive button starts the search.
		tap(screen, "key_city_location");
		((EditTextPreference) screen.findPreference("key_city_location")).getEditText().setText(city);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the search the positive button started, so its result dialog or toast exists
		// before the caller looks.
		AppTestRunner.letAppRun();
	}

	/** Picks a row of the search result dialog and returns its label. */
	private static String pickResult(int index) {
		// The result dialog's view is the ListView itself, reached through the dialog's shadow.
		ListView results = (ListView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
		results.performItemClick(null, index, index);
		// Returns the label from the item's toString, which is the text the user sees in that row.
		return results.getItemAtPosition(index).toString();
	}

	@Test
	public void cityEntrySearchesAndStoresThePickedCityWithItsRegion() throws Exception {
		SettingsPrefActivity screen = Robolectric.setupActivity(SettingsPrefActivity.class);

		// Typing alone stores nothing. Traced through this test, the label "San Diego, CA,\nUnited
		// States Of America" stores the city "San Diego" and the region "CA,United States Of
		// America".
		enterCity(screen, "San");
		assertNull("stored only when picked", SettingsPref.getSettingsCity(app));
		assertEquals("San Diego, CA,\nUnited States Of America", pickResult(1));
		assertEquals("San Diego", SettingsPref.getSettingsCity(app));
		assertEquals("CA,United States Of America", SettingsPref.getSettingsRegion(app));

		enterCity(screen, "Par");
		assertEquals("Parma,\nItaly", pickResult(1));
		assertEquals("Parma", SettingsPref.getSettingsCity(app));
		assertEquals("Italy", SettingsPref.getSettingsRegion(app));

		// A search with no match gives a toast. With the active network set to null, the search
		// reports no connection instead. Neither case overwrites the stored city "Parma".
		enterCity(screen, "Xyz");
		assertEquals("Can't find your location", ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		enterCity(screen, "Berlin");
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals("Parma", SettingsPref.getSettingsCity(app));
	}
}
