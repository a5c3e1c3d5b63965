/*
 * Tests the six app widget providers through Robolectric's widget manager, which applies each
 * widget's RemoteViews to real views so drawables and texts can be read back. The WIDGETS table
 * ties each provider to its initial layout, preview image, setup screen and theme type. The first
 * test checks the manifest and provider metadata against that table, and that an update redraws
 * with a newly active theme. The other tests load weather once for all six widgets, follow the
 * time and date preferences on the first clock, and run the minute alarm until the clock's
 * provider is disabled. Active themes, preferences and the default time zone are shared state, so
 * each change comes before the update that should show it, and zone changes are undone in finally.
 */
package com.galrobex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.galrobex.activities.WeatherDetailActivity;
import com.galrobex.dao.ForecastsDAO;
import com.galrobex.dao.PremiumClockDAO;
import com.galrobex.dao.PremiumWeatherDAO;
import com.galrobex.dao.SmallClockDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsTime;
import com.galrobex.themes.vo.BaseWidget;
import com.galrobex.themes.vo.PremiumClock;
import com.galrobex.themes.vo.SmallClock;
import com.galrobex.weather.EffectHolder;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.vo.PremiumWeather;
import com.galrobex.widgets.view.WidgetHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The six home-screen widgets (job 15) and their wiring, read back through the host's widget
 * manager.
 */
@RunWith(AppTestRunner.class)
public class WidgetsTest {

	/**
	 * The namespace for reading android: attributes from the provider metadata XML.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Wraps the app's own AppWidgetManager, so widgets created here go through the app's real
	 * providers.
	 */
	private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

	/**
	 * Each row holds the provider class, initialLayout, previewImage, the simple name of the setup
	 * activity, and the theme type. Type 4 is the small clock, type 5 the forecasts widget, and
	 * types 1, 2, 3 and 6 the clock layouts.
	 */
	private static final Object[][] WIDGETS = {
			{ ClockProvider1.class, R.layout.widget_clock_1, R.drawable.previewc1, "ClockActivity1", 1 },
			{ ClockProvider2.class, R.layout.widget_clock_2, R.drawable.previewc2, "ClockActivity2", 2 },
			{ ClockProvider3.class, R.layout.widget_clock_3, R.drawable.previewc3, "ClockActivity3", 3 },
			{ ClockProvider4.class, R.layout.widget_clock_4, R.drawable.previewc4, "ClockActivity4", 6 },
			{ SmallClockProvider.class, R.layout.widget_small, R.drawable.previewsc, "SmallClockActivity", 4 },
			{ ForecastsProvider.class, R.layout.widget_forecasts, R.drawable.previewf, "ForecastsActivity", 5 } };

	@Test
	public void eachReceiverIsDeclaredWithItsWidgetAndRedrawsItOnUpdate() throws Exception {
		PackageManager pm = app.getPackageManager();
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
		// Exactly six receivers in the app's package answer APPWIDGET_UPDATE, one for each WIDGETS
		// row.
		assertEquals(6, receivers.size());
		for (Object[] widget : WIDGETS) {
			ComponentName provider = new ComponentName(app, (Class<?>) widget[0]);
			ActivityInfo info = pm.getReceiverInfo(provider, PackageManager.GET_META_DATA);
			XmlResourceParser xml = info.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
			// Skips ahead to the root appwidget-provider element, whose attributes are read next.
			while (xml.next() != XmlResourceParser.START_TAG) {
			}
			assertEquals(widget[1], xml.getAttributeResourceValue(ANDROID, "initialLayout", 0));
			assertEquals(widget[2], xml.getAttributeResourceValue(ANDROID, "previewImage", 0));
			assertEquals("com.galrobex.activities." + widget[3], xml.getAttributeValue(ANDROID, "configure"));

			// Binds a widget of this provider with the table's layout. The returned id is used to
			// read its view back.
			int id = host.createWidget(((Class<?>) widget[0]).asSubclass(AppWidgetProvider.class), (Integer) widget[1]);
			// The theme at index 1 is made active before the broadcast, so the background checked
			// below can only come from the redraw on update.
			BaseWidget second = activateSecondTheme((Integer) widget[4]);
			app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
			AppTestRunner.letAppRun();
			// Uses the provider's short name as the failure message.
			assertEquals(provider.getShortClassName(), second.getBgBottom(), image(host.getViewFor(id), R.id.imgBgBottom));
		}
	}

	/**
	 * Types 4 and 5 each have their own DAO with a single active theme. The clock types share
	 * PremiumClockDAO, which keeps one active theme per type.
	 */
	private static BaseWidget activateSecondTheme(int type) {
		if (type == 4) {
			SmallClock theme = SmallClockDAO.get().get(1);
			SmallClockDAO.setActive(theme.getId());
			return theme;
		} else if (type == 5) {
			BaseWidget theme = ForecastsDAO.get().get(1);
			ForecastsDAO.setActive(theme.getId());
			return theme;
		}
		PremiumClock theme = PremiumClockDAO.get(type).get(1);
		PremiumClockDAO.setActive(theme.getId(), type);
		return theme;
	}

	@Test
	public void dueWeatherLoadsOnceAndAllWidgetsShowIt() throws Exception {
		// A different active theme per clock layout and the small clock.
		PremiumClockDAO.setActive(PremiumClockDAO.get(1).get(1).getId(), 1);
		PremiumClockDAO.setActive(PremiumClockDAO.get(2).get(2).getId(), 2);
		PremiumClockDAO.setActive(PremiumClockDAO.get(3).get(3).getId(), 3);
		PremiumClockDAO.setActive(PremiumClockDAO.get(6).get(2).getId(), 6);
		SmallClockDAO.setActive(SmallClockDAO.get().get(7).getId());

		// Counts tasks submitted to AsyncTask's pool. A difference of 1 across six widget
		// creations shows the weather load ran once.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long tasksBefore = tasks.getTaskCount();
		int[] ids = new int[WIDGETS.length];
		for (int i = 0; i < WIDGETS.length; i++) {
			// The city is set only after the first widget exists, so that widget was added with no
			// city.
			if (i == 1) {
				// The first widget came before any city: the city chosen later still gets loaded.
				SettingsPref.setSettingsCity(app, "Paris");
				SettingsPref.setSettingsRegion(app, "France");
			}
			ids[i] = host.createWidget(((Class<?>) WIDGETS[i][0]).asSubclass(AppWidgetProvider.class), (Integer) WIDGETS[i][1]);
		}
		AppTestRunner.letAppRun();
		assertEquals("one load for six updates", 1, tasks.getTaskCount() - tasksBefore);

		PremiumWeather weather = PremiumWeatherDAO.getPremiumWeather();
		PremiumWeather.CurrentCondition now = weather.getCurrentCondition();
		// The expected icon is the IconHolder resource for the current condition's icon URL.
		int icon = IconHolder.INSTANCE.getWeatherIcon(now.getWeatherIconUrl());
		for (int i = 0; i < WIDGETS.length; i++) {
			View view = host.getViewFor(ids[i]);
			assertEquals(now.getTemp_C() + "°C", text(view, R.id.txtTemp));
			assertEquals(icon, image(view, R.id.imgWeatherIcon));
			// Only indexes 0 to 4, the five clocks, are checked for the effect image; the
			// forecasts widget at index 5 is skipped.
			if (i < 5) {
				assertEquals(EffectHolder.INSTANCE.getEffectImage(icon), image(view, R.id.imgEffect));
			}
		}
		View clock1 = host.getViewFor(ids[0]);
		assertEquals(now.getWeatherDesc(), text(clock1, R.id.txtCondition));
		assertEquals("Paris", text(clock1, R.id.txtCity));
		// ClockProvider4, at index 3, shows the description in txtDesc rather than txtCondition.
		assertEquals(now.getWeatherDesc(), text(host.getViewFor(ids[3]), R.id.txtDesc));
		View forecasts = host.getViewFor(ids[5]);
		// Premium weather index 1 fills day 1 on the forecasts widget and index 3 fills day 3.
		PremiumWeather.Weather day1 = weather.getWeathers().get(1);
		assertEquals(day1.getDay(), text(forecasts, R.id.txtDay1));
		assertEquals(day1.getMintempC() + "°C/" + day1.getMaxtempC() + "°C", text(forecasts, R.id.txtTempDay1));
		assertEquals(weather.getWeathers().get(3).getDay(), text(forecasts, R.id.txtDay3));

		// Each clock shows the time in the digits of its own layout's active theme.
		int[] layouts = { 1, 2, 3, 6 };
		for (int i = 0; i < 4; i++) {
			PremiumClock theme = PremiumClockDAO.getActive(layouts[i]);
			assertShowsTime(host.getViewFor(ids[i]), "HH:mm", theme);
			assertEquals(theme.getBgCenter(), image(host.getViewFor(ids[i]), R.id.imgBgCenter));
		}
		SmallClock small = SmallClockDAO.getActive();
		assertShowsTime(host.getViewFor(ids[4]), "HH:mm", small);
		assertEquals(small.getBgTop(), image(host.getViewFor(ids[4]), R.id.imgBgTop));

		// Stores the second units value, which after a manual update turns the forecasts
		// temperatures into °F.
		setPref(R.string.key_units, R.array.units_values, 1);
		WidgetHolder.INSTANCE.updateForecasts();
		assertEquals(now.getTemp_F() + "°F", text(host.getViewFor(ids[5]), R.id.txtTemp));
		assertEquals(day1.getMintempF() + "°F/" + day1.getMaxtempF() + "°F", text(host.getViewFor(ids[5]), R.id.txtTempDay1));

		// The clicks fire the pending intents set on the applied views: the weather icon opens
		// WeatherDetailActivity and the clock background opens the system date settings.
		clock1.findViewById(R.id.imgWeatherIcon).performClick();
		assertEquals(WeatherDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		clock1.findViewById(R.id.imgBgCenter).performClick();
		assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void clockFollowsTheChosenTimeAndDateFormats() throws Exception {
		// An afternoon hour, so that 12 and 24 hours differ.
		TimeZone zone = TimeZone.getDefault();
		// Hours since the epoch, modulo 24, give the current UTC hour. The offset moves local time
		// to 15:00: at 20 UTC, (15-20+36)%24-12 = 7-12 = -5, and GMT-05:00 gives 15:00. The +36
		// keeps the sum positive and the -12 keeps the offset within -12..11.
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		int offset = (15 - utcHour + 36) % 24 - 12;
		// %+03d writes a sign and two digits, as in GMT-05:00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
		try {
			int id = host.createWidget(ClockProvider1.class, R.layout.widget_clock_1);
			PremiumClock theme = PremiumClockDAO.getActive(1);
			assertShowsTime(host.getViewFor(id), "HH:mm", theme);
			assertEquals(format("dd MMM yyyy"), text(host.getViewFor(id), R.id.txtDaysMonth));

			SettingsPref.setTimeFormat(app, SettingsTime.TIME12);
			String[] dates = { "MMM dd yyyy", "dd MMM yyyy", "yyyy MMM dd" };
			for (int i = 0; i < dates.length; i++) {
				setPref(R.string.key_date_format, R.array.date_format_values, i);
				WidgetHolder.INSTANCE.updateClock1();
				// At 15:xx the 12-hour digits read 03, so they must differ from the 24-hour 15.
				assertShowsTime(host.getViewFor(id), "hh:mm", theme);
				assertEquals(format(dates[i]), text(host.getViewFor(id), R.id.txtDaysMonth));
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void minuteAlarmRedrawsTheClockUntilTheLastWidgetIsRemoved() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		int id = host.createWidget(ClockProvider4.class, R.layout.widget_clock_4);
		// Creating the clock schedules a repeating alarm every 60000 ms, that is one minute.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.getIntervalMs());

		// Five hours later on the phone's clock: only a redraw shows the new hour.
		TimeZone zone = TimeZone.getDefault();
		// Takes the current offset in whole hours plus 5, wrapped into -12..11: at +2,
		// (2+5+36)%24-12 = 19-12 = 7, which gives GMT+07:00.
		int hours = (zone.getOffset(System.currentTimeMillis()) / 3600000 + 5 + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", hours)));
		try {
			// The alarm fires under the new zone, so the digits show the shifted hour only if the
			// alarm redrew the clock.
			alarms.fireAlarm(alarm);
			AppTestRunner.letAppRun();
			PremiumClock theme = PremiumClockDAO.getActive(6);
			assertShowsTime(host.getViewFor(id), "HH:mm", theme);
		} finally {
			TimeZone.setDefault(zone);
		}

		// APPWIDGET_DISABLED for ClockProvider4 must leave no alarm scheduled.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
				.setComponent(new ComponentName(app, ClockProvider4.class)));
		AppTestRunner.letAppRun();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Stores the array entry at index under the key string, the way a list preference keeps it.
	 * commit() writes it at once, so the next update reads it.
	 */
	private void setPref(int key, int values, int index) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(key), app.getResources().getStringArray(values)[index]).commit();
	}

	/**
	 * Formats the current time in the default locale and time zone, which is the moment of the
	 * check.
	 */
	private static String format(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * The time the four digit images show, read back through the theme's digit images, must be
	 * the current time in the pattern (or the minute before, had it just turned).
	 */
	private static void assertShowsTime(View view, String pattern, SmallClock theme) {
		// Holds the digit images for 0 to 9. PremiumClock themes are passed in too, through this
		// SmallClock type, and an image matching none leaves -1 in the read time.
		int[] digits = { theme.getZero(), theme.getOne(), theme.getTwo(), theme.getThree(), theme.getFour(),
				theme.getFifth(), theme.getSix(), theme.getSeven(), theme.getEight(), theme.getNine() };
		int[] slots = { R.id.imgHourLeft, R.id.imgHourRight, R.id.imgMinuteLeft, R.id.imgMinuteRight };
		StringBuilder shown = new StringBuilder();
		for (int slot : slots) {
			int digit = -1;
			for (int d = 0; d < 10; d++) {
				if (digits[d] == image(view, slot)) {
					digit = d;
				}
			}
			// Adds the colon after the two hour digits, so the four slots read as hh:mm.
			shown.append(shown.length() == 2 ? ":" : "").append(digit);
		}
		String later = format(pattern);
		// The minute may turn between the drawing and the check, so the previous minute is
		// accepted as well.
		String before = new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - 60000));
		assertTrue(shown + " is not " + later, shown.toString().equals(later) || shown.toString().equals(before));
	}

	/**
	 * Gives the resource id the drawable was created from, or 0 when the view has no drawable, so
	 * images are compared by id.
	 */
	private static int image(View root, int id) {
		ImageView view = (ImageView) root.findViewById(id);
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
