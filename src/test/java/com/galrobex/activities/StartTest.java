/*
 * Checks the start paths of the app. Launching VideoLoadingActivity records first-launch settings
 * and starts the next screen. The database is created with seeded theme tables. MainActivity
 * routes either to the city picker or to the weather screen. launch builds the launcher activity
 * and returns the intent it started, consuming that intent. Within a test the launches share
 * stored preferences, so their order matters: the first launch clears the first-launch flag that
 * later launches read.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.EditText;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.galrobex.db.DatabaseFacade;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 (the start through the launcher screen) and job 2 (MainActivity's routing).
 */
@RunWith(AppTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent launch() {
		Robolectric.setupActivity(VideoLoadingActivity.class);
		// The next started activity is what the launcher chose to open after setup ran.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void firstLaunchOpensThePickerWithTheStoredCity() {
		// With no city stored, the picker stays open and fills its city field with the stored
		// region. Once a city is stored, the picker finishes itself and forwards to the weather
		// screen.
		SettingsPref.setSettingsCity(app, null);
		SettingsPref.setSettingsRegion(app, "France");
		Intent next = launch();

		assertEquals(SelectWeatherActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(SettingsPref.isFirstLaunch(app));
		assertFalse(SettingsPref.isSubscribedWUnderground(app));
		assertFalse(SettingsPref.useVideoBackground(app));

		// The same intent is replayed to build a second picker after the stored city changes.
		SelectWeatherActivity picker = Robolectric.buildActivity(SelectWeatherActivity.class, next).setup().get();
		assertFalse(picker.isFinishing());
		assertEquals("France", ((EditText) picker.findViewById(R.id.editCity)).getText().toString());

		SettingsPref.setSettingsCity(app, "Paris");
		picker = Robolectric.buildActivity(SelectWeatherActivity.class, next).setup().get();
		assertTrue(picker.isFinishing());
		assertEquals(WeatherDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appCreatesTheDatabaseWithSeededThemesOneActivePerType() {
		DatabaseFacade db = DatabaseFacade.instance().open();
		try {
			// LIKE treats "_" as any single character, so "table_%" matches any name that starts
			// with "table" and has at least one more character. Seven such tables are expected.
			Cursor tables = db.getAllRecords("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?",
					new String[] { "table", "table_%" });
			assertEquals(7, tables.getCount());
			tables.close();
			// Premium clock themes are grouped by layoutId into 4 groups. In each group exactly
			// one row must be active out of more than one row.
			assertActivePerGroup(db, "SELECT layoutId, SUM(active), COUNT(*) FROM table_premium_clock_widget GROUP BY layoutId", 4);
			assertActivePerGroup(db, "SELECT 0, SUM(active), COUNT(*) FROM table_small_clock_widget", 1);
			assertActivePerGroup(db, "SELECT 0, SUM(active), COUNT(*) FROM table_forecast_widget", 1);
		} finally {
			db.close();
		}
	}

	/**
	 * Column 1 holds SUM(active) and column 2 holds COUNT(*). A constant 0 in column 0 turns a
	 * whole table into one group.
	 */
	private static void assertActivePerGroup(DatabaseFacade db, String query, int groups) {
		Cursor cursor = db.getAllRecords(query, null);
		assertEquals(groups, cursor.getCount());
		while (cursor.moveToNext()) {
			assertEquals(1, cursor.getInt(1));
			assertTrue(cursor.getInt(2) > 1);
		}
		cursor.close();
	}

	@Test
	public void firstLaunchTakesTheSystemTimeFormatOnce() {
		// time_12_24 is the Android system setting for the clock format. It is copied only while
		// the first-launch flag is set, so the second launch ignores 24 until the flag is raised
		// again.
		Settings.System.putInt(app.getContentResolver(), "time_12_24", 12);
		launch();
		assertEquals(SettingsTime.TIME12, SettingsPref.getTimeFormat(app));

		Settings.System.putInt(app.getContentResolver(), "time_12_24", 24);
		launch();
		assertEquals("read on the first launch only", SettingsTime.TIME12, SettingsPref.getTimeFormat(app));

		SettingsPref.setFirstLaunch(app, true);
		launch();
		assertEquals(SettingsTime.TIME24, SettingsPref.getTimeFormat(app));
	}

	@Test
	public void noSystemTimeFormatLeavesTheStoredOne() {
		// With no time_12_24 value written, launching leaves the stored 12-hour format as it was.
		SettingsPref.setTimeFormat(app, SettingsTime.TIME12);
		launch();
		assertEquals(SettingsTime.TIME12, SettingsPref.getTimeFormat(app));
	}

	@Test
	public void languageChangeIsFlaggedOnlyWhenTheLocaleDiffers() {
		// The stored code is compared with the default locale. "en_US" against Locale.US is no
		// change. Locale.GERMANY differs, so the flag is raised and "de_DE" is stored. The default
		// is reset to US at the end for the tests that follow.
		Locale.setDefault(Locale.US);
		SettingsPref.setCurrentLangCode(app, "en_US");
		launch();
		assertFalse(SettingsPref.isLangChanged(app));

		Locale.setDefault(Locale.GERMANY);
		launch();
		assertTrue(SettingsPref.isLangChanged(app));
		assertEquals("de_DE", SettingsPref.getCurrentLangCode(app));
		Locale.setDefault(Locale.US);
	}

	@Test
	public void mainActivityRoutesFirstLaunchToThePickerThenToTheWeather() {
		// The first MainActivity finishes and opens the picker. A second one in the same test goes
		// to the weather screen, so state left behind by the first run decides the route.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertTrue(main.isFinishing());
		assertEquals(SelectWeatherActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		Robolectric.setupActivity(MainActivity.class);
		assertEquals(WeatherDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
