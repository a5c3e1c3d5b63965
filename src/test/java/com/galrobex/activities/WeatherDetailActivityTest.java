/*
 * Drives WeatherDetailActivity through its loads and panels. open builds and resumes the screen
 * and waits for background work, after which the weather stored by PremiumWeatherDAO is compared
 * field by field with the views. The arrow buttons move between a Now panel, one panel per day
 * with hourly rows, and, for non-subscribers, an in-app panel past the last shown day. The tests
 * also cover the cache used without network, the unit and clock preferences, the video background,
 * the subscription that removes ads and adds moon and radar, and the error dialogs when no city is
 * stored or the load fails.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bralarex.R;
import com.custom.util.IabHelper;
import com.galrobex.AppTestRunner;
import com.galrobex.dao.PremiumWeatherDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.VideoHolder;
import com.galrobex.weather.vo.PremiumWeather;
import com.google.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5 (the weather screen), job 6 (the radar image) and job 16 (ads on the weather screen),
 * against the server stand-in.
 */
@RunWith(AppTestRunner.class)
public class WeatherDetailActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void ownNothing() {
		// Ownership is set through a static call, so it is cleared after each test to keep a
		// subscription from reaching the next test.
		IabHelper.setOwnedForTest(null);
	}

	private static ActivityController<WeatherDetailActivity> open() throws InterruptedException {
		ActivityController<WeatherDetailActivity> controller = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
		// Waits for the load started on resume, so the views and PremiumWeatherDAO hold the result
		// when assertions run.
		AppTestRunner.letAppRun();
		return controller;
	}

	/** The subscription as the app learns it: owned in the store, found by the startup screen. */
	private void subscribe() {
		// Ownership alone does not mark the user as subscribed. Launching VideoLoadingActivity is
		// the step that stores the flag checked next.
		IabHelper.setOwnedForTest("wunderground");
		Robolectric.setupActivity(VideoLoadingActivity.class);
		assertTrue(SettingsPref.isSubscribedWUnderground(app));
	}

	private void network(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On makes the Wi-Fi NetworkInfo the active network. Off sets null, which the app reports
		// as no internet connection.
		shadowOf(manager).setActiveNetworkInfo(on ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Looks the id up under the window's decor view, so any view in the activity's layout is
		// found.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static int shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	private static int image(Activity screen, int id) {
		// Compares the resource id the drawable was created from, so the check does not depend on
		// bitmap contents.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idles the looper after the click so panel changes and posted work are done before the
		// caller looks.
		ShadowLooper.idleMainLooper();
	}

	private static void assertClock(Activity screen, String pattern, Date before) {
		String clock = text(screen, R.id.txtClock);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// The minute can change between opening and reading, so either time passes. With HH:mm, a
		// load at 14:59 read at 15:00 shows 14:59 or 15:00.
		assertTrue(clock, clock.equals(format.format(before)) || clock.equals(format.format(new Date())));
	}

	private void assertNextScreen(Class<?> expected) {
		assertEquals(expected.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertDialogTitle(Context context, int title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(title), shadowOf(dialog).getTitle().toString());
		// Dismisses with the positive button and idles, so the next title check reads a new dialog
		// and any screen the button starts is recorded.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void assertHours(Activity screen, PremiumWeather.Weather day, String unit) {
		ListView hours = screen.findViewById(R.id.listHourlies);
		assertEquals(View.VISIBLE, hours.getVisibility());
		assertEquals(day.getHourlies().size(), hours.getAdapter().getCount());
		PremiumWeather.Hourly hour = day.getHourlies().get(1);
		View row = hours.getAdapter().getView(1, null, hours);
		assertEquals(hour.getFormattedTime(), text(row, R.id.txtTime));
		int temp = unit.equals("°C") ? hour.getTemp_C() : hour.getTemp_F();
		// Row 1 is checked, so the day needs at least two hourly entries. The text joins
		// temperature, unit, a space and the description, for example "12°C Sunny".
		assertEquals(temp + unit + " " + hour.getWeatherDesc(), text(row, R.id.txtTemp));
	}

	@Test
	public void worldWeatherInTheChosenUnitTwoDaysWithAdsThenFromTheCache() throws Exception {
		// The first open has network and no cache. It fetches and stores more than two days,
		// although only two are shown without the subscription.
		SettingsPref.setSettingsCity(app, "Paris");
		SettingsPref.setSettingsRegion(app, "France");
		Date before = new Date();
		ActivityController<WeatherDetailActivity> first = open();
		WeatherDetailActivity screen = first.get();

		PremiumWeather stored = PremiumWeatherDAO.getPremiumWeather();
		PremiumWeather.CurrentCondition now = stored.getCurrentCondition();
		List<PremiumWeather.Weather> days = stored.getWeathers();
		assertTrue("all days stored", days.size() > 2);
		assertEquals("Paris", text(screen, R.id.txtCity));
		assertEquals(now.getWeatherDesc(), text(screen, R.id.txtCondition));
		assertEquals(now.getTemp_C() + "°C", text(screen, R.id.txtTemp));
		assertEquals(days.get(0).getMintempC() + "°C", text(screen, R.id.txtLowTemp));
		assertEquals(days.get(0).getMaxtempC() + "°C", text(screen, R.id.txtHiTemp));
		assertEquals("Wind: " + now.getWinddir16Point() + " " + now.getWindspeedKmph() + " Kmh", text(screen, R.id.txtWind));
		assertEquals(now.getHumidity() + "%", text(screen, R.id.txtHumidity));
		assertEquals(now.getVisibility() + "km", text(screen, R.id.txtVisibility));
		assertEquals(now.getPrecipMM() + " mm", text(screen, R.id.txtPrecipitation));
		assertEquals(now.getPressure() + "mb", text(screen, R.id.txtPressure));
		// Without the subscription this row shows cloud cover, and the moon and radar rows are
		// hidden.
		assertEquals("Cloud cover:", text(screen, R.id.txtCloudCoverTitle));
		assertEquals(now.getCloudcover() + "%", text(screen, R.id.txtCloudCover));
		assertEquals(days.get(0).getAstronomy().getSunrise(), text(screen, R.id.txtSunRise));
		assertEquals(View.GONE, shown(screen, R.id.llMoonPhase));
		assertEquals(View.GONE, shown(screen, R.id.llRadarSatellite));
		assertClock(screen, "HH:mm", before);
		// Without the video background, imgBg shows the still image that VideoHolder pairs with
		// the current icon.
		int icon = IconHolder.INSTANCE.getWeatherIcon(now.getWeatherIconUrl());
		assertEquals(icon, image(screen, R.id.imgCurWeatherIcon));
		assertEquals(VideoHolder.INSTANCE.getImageByWeatherIcon(icon), image(screen, R.id.imgBg));
		RelativeLayout ads = screen.findViewById(R.id.adContent);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		// Now <- Today -> Tomorrow -> the in-app panel: two days only without the subscription
		assertEquals("Today", text(screen, R.id.txtWeatherDayTitle));
		assertHours(screen, days.get(0), "°C");
		// Panel order is Now, Today, Tomorrow, then the in-app panel. Now shows the
		// current-weather scroll and hides the hourly list.
		click(screen, R.id.imgPreviousArrow);
		assertEquals("Now", text(screen, R.id.txtWeatherDayTitle));
		assertEquals(View.VISIBLE, shown(screen, R.id.scrollCurWeatherHolder));
		assertEquals(View.GONE, shown(screen, R.id.listHourlies));
		click(screen, R.id.imgNextArrow);
		assertEquals("Today", text(screen, R.id.txtWeatherDayTitle));
		assertEquals(View.GONE, shown(screen, R.id.scrollCurWeatherHolder));
		click(screen, R.id.imgNextArrow);
		assertEquals("Tomorrow", text(screen, R.id.txtWeatherDayTitle));
		assertHours(screen, days.get(1), "°C");
		click(screen, R.id.imgNextArrow);
		assertEquals("10-day forecast", text(screen, R.id.txtWeatherDayTitle));
		assertEquals(View.VISIBLE, shown(screen, R.id.llInApp));
		// On the in-app panel the next arrow is INVISIBLE, which still takes its layout space but
		// cannot be seen.
		assertEquals(View.INVISIBLE, shown(screen, R.id.imgNextArrow));
		click(screen, R.id.imgInAppBig);
		assertNextScreen(WeatherInAppActivity.class);
		click(screen, R.id.imgPreviousArrow);
		assertEquals("Tomorrow", text(screen, R.id.txtWeatherDayTitle));
		assertEquals(View.GONE, shown(screen, R.id.llInApp));
		click(screen, R.id.imgSettings);
		assertNextScreen(SettingsPrefActivity.class);

		// Fresh cache, no network: no request, shown in Farenheit, 12 hours, the downloaded video
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_units),
				app.getResources().getStringArray(R.array.units_values)[1]).commit();
		SettingsPref.setTimeFormat(app, SettingsTime.TIME12);
		SettingsPref.setBackground(app, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sizes the video for this display before its path is built. An empty file at that path is
		// enough for the screen to play it and hide imgBg.
		VideoHolder.INSTANCE.calculateCurrentVideoSize(app);
		File video = VideoHolder.INSTANCE.getVideoPath(VideoHolder.INSTANCE.getVideoFullName(
				VideoHolder.INSTANCE.getVideoNameByWeatherIcon(icon)));
		assertTrue(video.createNewFile());
		// The cache from the first open is still fresh, so no request is made and no toast appears
		// even without network.
		network(false);
		before = new Date();
		screen = open().get();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(now.getTemp_F() + "°F", text(screen, R.id.txtTemp));
		assertEquals(days.get(0).getMaxtempF() + "°F", text(screen, R.id.txtHiTemp));
		assertEquals("Wind: " + now.getWinddir16Point() + " " + now.getWindspeedMiles() + " Mph", text(screen, R.id.txtWind));
		assertHours(screen, days.get(0), "°F");
		assertClock(screen, "hh:mm", before);
		assertEquals(View.GONE, shown(screen, R.id.imgBg));
		assertEquals(video.getAbsolutePath(), shadowOf((VideoView) screen.findViewById(R.id.video)).getVideoPath());

		// A changed location needs a reload, which the missing network stops
		SettingsPref.setSettingsCity(app, "Berlin");
		open();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

		// Subscribed meanwhile: resuming the first screen removes its banner and the in-app button
		network(true);
		subscribe();
		first.pause().resume();
		AppTestRunner.letAppRun();
		assertEquals(0, ads.getChildCount());
		assertEquals(View.GONE, shown(first.get(), R.id.imgInApp));
	}

	@Test
	public void wundergroundForSubscribersWithMoonRadarAndAllDays() throws Exception {
		subscribe();
		// Subscribers may pick WEATHER_UNDERGROUND. That service fills the feels-like, moon and
		// radar data that the cloud-cover row and the moon row show here.
		SettingsPref.setWeatherService(app, SettingsPref.WEATHER_UNDERGROUND);
		SettingsPref.setSettingsCity(app, "London");
		SettingsPref.setSettingsRegion(app, "United Kingdom");
		WeatherDetailActivity screen = open().get();

		PremiumWeather stored = PremiumWeatherDAO.getPremiumWeather();
		PremiumWeather.CurrentCondition now = stored.getCurrentCondition();
		List<PremiumWeather.Weather> days = stored.getWeathers();
		assertEquals("London", text(screen, R.id.txtCity));
		assertEquals(now.getTemp_C() + "°C", text(screen, R.id.txtTemp));
		assertEquals("Feels like:", text(screen, R.id.txtCloudCoverTitle));
		assertEquals(now.getFeelslike_c() + "°C", text(screen, R.id.txtCloudCover));
		int moon = now.getPercentIlluminated();
		assertEquals(moon + "%", text(screen, R.id.txtMoonPhase));
		int[] phases = { R.drawable.moon0, R.drawable.moon1, R.drawable.moon2, R.drawable.moon3, R.drawable.moon4 };
		// Illumination maps to five images: up to 10 gives moon0, up to 40 moon1, up to 60 moon2,
		// up to 90 moon3, and anything higher moon4. For example, 45 gives moon2.
		int bucket = moon <= 10 ? 0 : moon <= 40 ? 1 : moon <= 60 ? 2 : moon <= 90 ? 3 : 4;
		assertEquals(phases[bucket], image(screen, R.id.ivMoonPhase));
		assertEquals(View.VISIBLE, shown(screen, R.id.llMoonPhase));
		assertEquals(View.VISIBLE, shown(screen, R.id.llRadarSatellite));
		assertEquals(0, ((RelativeLayout) screen.findViewById(R.id.adContent)).getChildCount());
		assertEquals(View.GONE, shown(screen, R.id.imgInApp));

		// The radar image from "Now", then back to the normal panel
		click(screen, R.id.imgPreviousArrow);
		// The radar is opened from the Now panel. letAppRun waits for its image to load before the
		// bitmap width is read.
		click(screen, R.id.llRadarSatellite);
		AppTestRunner.letAppRun();
		assertEquals("Now", text(screen, R.id.txtWeatherDayTitle));
		assertEquals(View.VISIBLE, shown(screen, R.id.llRadarSatelliteFullView));
		assertEquals(View.GONE, shown(screen, R.id.scrollCurWeatherHolder));
		ImageView radar = screen.findViewById(R.id.ivRadarImage);
		assertTrue(((BitmapDrawable) radar.getDrawable()).getBitmap().getWidth() > 0);
		// Tapping the current icon closes the radar view, shows the normal panel again and drops
		// the radar drawable.
		click(screen, R.id.imgCurWeatherIcon);
		assertEquals(View.GONE, shown(screen, R.id.llRadarSatelliteFullView));
		assertEquals(View.VISIBLE, shown(screen, R.id.scrollCurWeatherHolder));
		assertNull(radar.getDrawable());

		// Every day for subscribers, no in-app panel after the last one
		click(screen, R.id.imgNextArrow);
		for (int day = 1; day < days.size(); day++) {
			click(screen, R.id.imgNextArrow);
		}
		assertTrue(days.size() > 2);
		assertEquals(days.get(days.size() - 1).getDay(), text(screen, R.id.txtWeatherDayTitle));
		assertHours(screen, days.get(days.size() - 1), "°C");
		assertEquals(View.INVISIBLE, shown(screen, R.id.imgNextArrow));
	}

	@Test
	public void noCityFailedLoadAndMissingRadarImage() throws Exception {
		// With no city stored, opening shows the location dialog, and its button starts the
		// preferences. The radar row shows the same dialog.
		ActivityController<WeatherDetailActivity> controller = open();
		WeatherDetailActivity screen = controller.get();
		assertDialogTitle(screen, R.string.cant_fin_your_location);
		assertNextScreen(SettingsPrefActivity.class);
		click(screen, R.id.llRadarSatellite);
		assertDialogTitle(screen, R.string.cant_fin_your_location);

		// A city the load cannot resolve shows the failure dialog and stores no weather.
		SettingsPref.setSettingsCity(app, "Atlantis");
		controller.pause().resume();
		AppTestRunner.letAppRun();
		assertDialogTitle(screen, R.string.weather_loading_failed_please_try_again);
		assertNull(PremiumWeatherDAO.getPremiumWeather());
		// With no stored days, a single next click goes straight to the in-app panel, and previous
		// hides it again.
		click(screen, R.id.imgNextArrow);
		assertEquals("no days: past the end at once", View.VISIBLE, shown(screen, R.id.llInApp));
		click(screen, R.id.imgPreviousArrow);
		assertEquals(View.GONE, shown(screen, R.id.llInApp));
		// The radar load fails here with a retry toast, and its full view stays hidden.
		click(screen, R.id.llRadarSatellite);
		AppTestRunner.letAppRun();
		assertEquals("Try again!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, shown(screen, R.id.llRadarSatelliteFullView));
	}
}
