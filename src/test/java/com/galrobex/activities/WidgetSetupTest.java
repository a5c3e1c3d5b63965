/*
 * Drives the widget setup screens from start to result. Each setup is built with a widget id in
 * its intent. A city search either shows a list dialog of matches or goes straight to a
 * ThemeActivity started for result. That theme screen's result code is then handed back to the
 * setup, which finishes with RESULT_OK and the same widget id, or with RESULT_CANCELED on back.
 * The second test covers ClockActivity2: without a subscription it shows only a preview and a
 * button to the subscription screen; once a subscription is recorded, it finishes on resume and a
 * fresh copy proceeds like the other setups. The city stored in SettingsPref carries over between
 * setups, so later searches rely on the one chosen earlier.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bralarex.R;
import com.custom.util.IabHelper;
import com.galrobex.AppTestRunner;
import com.galrobex.settings.SettingsPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 12 (widget setup: city, then the theme screen of the type) and job 13 (the locked clocks).
 */
@RunWith(AppTestRunner.class)
public class WidgetSetupTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Passes the widget id under AppWidgetManager.EXTRA_APPWIDGET_ID and runs the screen up to
	 * visible. The controller is returned so a caller can pause and resume the same instance
	 * later.
	 */
	private static <T extends Activity> ActivityController<T> setUp(Class<T> screen, int widgetId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Searches the city box as it stands and returns the theme screen the setup asks for. */
	private static Intent search(Activity setup) throws InterruptedException {
		setup.findViewById(R.id.btnSearch).performClick();
		AppTestRunner.letAppRun();
		// getNextStartedActivityForResult takes the intent off the queue, so each search's theme
		// intent is read once. Anything other than ThemeActivity fails here, so use this only
		// where no city picker is expected.
		ShadowActivity.IntentForResult next = shadowOf(setup).getNextStartedActivityForResult();
		assertEquals(ThemeActivity.class.getName(), next.intent.getComponent().getClassName());
		return next.intent;
	}

	/**
	 * Gives 0 when the extra is absent. The setups map to types as follows: ClockActivity1 1,
	 * ClockActivity2 2, ClockActivity3 3, SmallClockActivity 4, ForecastsActivity 5 and
	 * ClockActivity4 6.
	 */
	private static int type(Intent theme) {
		return theme.getIntExtra(ThemeActivity.WIDGET_TYPE, 0);
	}

	@Test
	public void setupPicksTheCityThenTheThemeAndAddReturnsTheWidgetId() throws Exception {
		Activity clock = setUp(ClockActivity1.class, 42).get();
		((EditText) clock.findViewById(R.id.editCity)).setText("Par");
		clock.findViewById(R.id.btnSearch).performClick();
		AppTestRunner.letAppRun();
		// The typed "Par" leads to a list dialog of matching cities. The Paris row is found by its
		// "Paris," prefix rather than by a fixed position.
		ListView cities = findList((AlertDialog) ShadowAlertDialog.getLatestDialog());
		int paris = 0;
		while (!cities.getAdapter().getItem(paris).toString().startsWith("Paris,")) {
			paris++;
		}
		// Picking the row stores the bare city name without the region and starts the theme screen
		// for type 1.
		cities.performItemClick(null, paris, paris);
		assertEquals("Paris", SettingsPref.getSettingsCity(app));
		ShadowActivity.IntentForResult next = shadowOf(clock).getNextStartedActivityForResult();
		assertEquals(1, type(next.intent));

		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, next.intent).setup().get();
		AppTestRunner.letAppRun();
		theme.findViewById(R.id.btnAdd).performClick();
		// Robolectric does not pass results between activities, so the theme screen's result code
		// is delivered to the setup by hand, as onActivityResult would get it.
		shadowOf(clock).receiveResult(next.intent, shadowOf(theme).getResultCode(), null);
		assertTrue(clock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(clock).getResultCode());
		assertEquals(42, shadowOf(clock).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

		// The stored city is offered again; back on the theme screen or the setup cancels.
		Activity small = setUp(SmallClockActivity.class, 43).get();
		// The new setup prefills the box with the stored city and region joined by ", ", so
		// search() needs no typing.
		assertEquals("Paris, " + SettingsPref.getSettingsRegion(app),
				((EditText) small.findViewById(R.id.editCity)).getText().toString());
		Intent smallTheme = search(small);
		assertEquals(4, type(smallTheme));
		theme = Robolectric.buildActivity(ThemeActivity.class, smallTheme).setup().get();
		AppTestRunner.letAppRun();
		// Back on the theme screen leaves a canceled result, which the setup passes on as its own.
		theme.onBackPressed();
		shadowOf(small).receiveResult(smallTheme, shadowOf(theme).getResultCode(), null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(small).getResultCode());

		Activity forecasts = setUp(ForecastsActivity.class, 44).get();
		assertEquals(5, type(search(forecasts)));
		// Here back is pressed on the setup itself, before any theme result, and it finishes as
		// canceled.
		forecasts.onBackPressed();
		assertTrue(forecasts.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(forecasts).getResultCode());
	}

	private static ListView findList(AlertDialog dialog) {
		return findList((ViewGroup) dialog.getWindow().getDecorView());
	}

	/**
	 * Searches the view tree depth-first and returns the first ListView found, or null if there is
	 * none. The dialog's list can sit at any depth below the decor view.
	 */
	private static ListView findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof ListView) {
				return (ListView) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				ListView list = findList((ViewGroup) group.getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	@Test
	public void lockedClocksOpenTheirThemesOnlyForSubscribers() throws Exception {
		// Stores a city so that, once unlocked, search() reaches the theme screen without a
		// picker.
		SettingsPref.setSettingsCity(app, "Paris");
		ActivityController<ClockActivity2> locked = setUp(ClockActivity2.class, 7);
		ClockActivity2 clock2 = locked.get();
		assertNull("no city picker", clock2.findViewById(R.id.editCity));
		ImageView preview = (ImageView) clock2.findViewById(R.id.ivWidgetPreview);
		assertEquals(R.drawable.previewc2, shadowOf(preview.getDrawable()).getCreatedFromResId());
		// The get-it-now button opens the subscription screen.
		clock2.findViewById(R.id.ivGetItNow).performClick();
		assertEquals(WeatherInAppActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Subscribed in the store, as the start finds on the next launch.
		IabHelper.setOwnedForTest("wunderground");
		try {
			// Starting this activity with the owned item set records the subscription that the
			// locked screen sees below.
			Robolectric.setupActivity(VideoLoadingActivity.class);
		} finally {
			IabHelper.setOwnedForTest(null);
		}
		// Discards the intent VideoLoadingActivity started, so the next read returns what the
		// clock screen starts.
		shadowOf(app).getNextStartedActivity();
		// Only a resume makes the locked screen check again. It then finishes and starts a new
		// ClockActivity2, whose intent builds the unlocked screen.
		locked.pause().resume();
		assertTrue(clock2.isFinishing());
		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(ClockActivity2.class.getName(), again.getComponent().getClassName());

		clock2 = Robolectric.buildActivity(ClockActivity2.class, again).setup().get();
		assertEquals(2, type(search(clock2)));
		// ClockActivity3 and ClockActivity4 are past the lock as well and ask for types 3 and 6.
		assertEquals(3, type(search(setUp(ClockActivity3.class, 8).get())));
		Intent large = search(setUp(ClockActivity4.class, 9).get());
		assertEquals(6, type(large));
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, large).setup().get();
		AppTestRunner.letAppRun();
		assertEquals("no banner for a subscriber", 0,
				((ViewGroup) theme.findViewById(R.id.adContent)).getChildCount());
	}
}
