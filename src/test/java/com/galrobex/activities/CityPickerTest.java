/*
 * Drives SelectWeatherActivity through its search and location buttons and checks what ends up in
 * SettingsPref and which screen opens next. Each test gets a fresh picker from openPicker; search
 * and pressLocationAndFindTheDevice click a button and then wait with AppTestRunner.letAppRun, so
 * the background lookup and its UI callbacks are done before anything is asserted. The geocoder
 * answer lives in the static AppTestRunner.DeviceGeocoder.addresses, so each location test sets it
 * through geocoderAnswers before pressing.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.galrobex.settings.SettingsPref;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3 (find a city by name through the server stand-in) and job 4 (the city from the device
 * location), on the city picker.
 */
@RunWith(AppTestRunner.class)
public class CityPickerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private SelectWeatherActivity picker;

	@Before
	public void openPicker() {
		picker = Robolectric.setupActivity(SelectWeatherActivity.class);
	}

	/**
	 * After the click, letAppRun keeps idling the main looper until the task pool and looper are
	 * both idle, so dialogs and toasts from the result are in place when this returns.
	 */
	private void search(String text) throws InterruptedException {
		((EditText) picker.findViewById(R.id.editCity)).setText(text);
		picker.findViewById(R.id.btnSearch).performClick();
		AppTestRunner.letAppRun();
	}

	/**
	 * Each call pops one intent from the application's started-activity queue, so a second call
	 * sees only what was started after the first.
	 */
	private String nextScreen() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void searchShowsTheMatchesAndStoresThePickedCity() throws Exception {
		search("par");
		// The matches are the list view of the latest alert dialog; each item is the city, a
		// newline and the country, in the order the search gave them.
		ListView matches = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(Arrays.asList("Paris,\nFrance", "Parma,\nItaly"),
				Arrays.asList(matches.getAdapter().getItem(0), matches.getAdapter().getItem(1)));
		// The first dialog shown is the loading one, which must be closed once the matches appear.
		assertFalse("the loading dialog is closed", ShadowDialog.getShownDialogs().get(0).isShowing());

		// useCity is set false first so that the item click turning it true is visible.
		SettingsPref.useCity(app, false);
		// Picking index 1 stores city and country separately, as Parma and Italy, and opens the
		// weather screen.
		shadowOf(matches).performItemClick(1);
		assertEquals("Parma", SettingsPref.getSettingsCity(app));
		assertEquals("Italy", SettingsPref.getSettingsRegion(app));
		assertTrue(SettingsPref.useCity(app));
		assertEquals(WeatherDetailActivity.class.getName(), nextScreen());
	}

	@Test
	public void searchWithoutMatchOrInputOrNetworkStaysOnThePicker() throws Exception {
		// Empty input runs no search: no match dialog and no toast.
		search("");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());

		search("Xyzzy");
		assertEquals(picker.getString(R.string.cant_fin_your_location), ShadowToast.getTextOfLatestToast());
		// The dialog count is taken here so the offline search can be shown to open no loading
		// dialog at all.
		int dialogs = ShadowDialog.getShownDialogs().size();

		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the search must stop at the no-internet toast before any dialog
		// or lookup.
		shadowOf(network).setActiveNetworkInfo(null);
		search("Paris");
		assertEquals(picker.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertNull(nextScreen());
		// None of the three searches picked anything, so the city stays unset.
		assertNull(SettingsPref.getSettingsCity(app));
	}

	@Test
	public void unchangedPrefilledCityOpensTheWeatherWithoutSearching() throws Exception {
		// The region is stored before a new picker is built, since the one from openPicker read
		// the settings earlier; searching the same text then goes straight to the weather screen.
		SettingsPref.setSettingsRegion(app, "France");
		picker = Robolectric.setupActivity(SelectWeatherActivity.class);
		search("France");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(WeatherDetailActivity.class.getName(), nextScreen());
	}

	private LocationManager locationManager() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * The geocoder will answer one English address with this locality and country; a null city is
	 * allowed and feeds the error path.
	 */
	private static void geocoderAnswers(String city, String country) {
		Address address = new Address(Locale.ENGLISH);
		address.setLocality(city);
		address.setCountryName(country);
		AppTestRunner.DeviceGeocoder.addresses = Collections.singletonList(address);
	}

	/**
	 * The fix is injected after the click, so the picker must already be listening by then; the
	 * coordinates matter little, since the geocoder answer is fixed by geocoderAnswers.
	 */
	private void pressLocationAndFindTheDevice() throws InterruptedException {
		picker.findViewById(R.id.btnLocation).performClick();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(45.76);
		location.setLongitude(4.84);
		shadowOf(locationManager()).simulateLocation(location);
		AppTestRunner.letAppRun();
	}

	@Test
	public void locationButtonStoresTheCityOfTheDeviceLocation() throws Exception {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		geocoderAnswers("Lyon", "France");
		// useCity starts true so the check below shows the location path turning it off.
		SettingsPref.useCity(app, true);
		pressLocationAndFindTheDevice();

		assertEquals("Lyon", SettingsPref.getSettingsCity(app));
		assertEquals("France", SettingsPref.getSettingsRegion(app));
		assertFalse(SettingsPref.useCity(app));
		assertEquals(WeatherDetailActivity.class.getName(), nextScreen());
		assertFalse("the loading dialog is closed", ShadowDialog.getShownDialogs().get(0).isShowing());
	}

	@Test
	public void locationErrorsShowTheSettingsDialogOrTheToast() throws Exception {
		// With the network provider off, the click shows the location settings dialog at once and
		// awaits no fix; the loading dialog shown first is already closed.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		picker.findViewById(R.id.btnLocation).performClick();
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Location Settings", shadowOf(settings).getTitle());
		assertTrue(settings.isShowing());
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertFalse(loading.isShowing());

		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// An address without a locality counts as no city: a toast, nothing stored, no next
		// screen, and the last dialog closed.
		geocoderAnswers(null, "France");
		pressLocationAndFindTheDevice();
		assertEquals(picker.getString(R.string.cant_fin_your_location), ShadowToast.getTextOfLatestToast());
		assertNull(SettingsPref.getSettingsCity(app));
		assertNull(nextScreen());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
