/*
 * Opens ThemeActivity for one widget type and checks four things: the pager lists that type's
 * themes, paging with the arrow buttons makes the shown theme the active one in the DAO, the ad
 * banner appears, and the add and cancel buttons finish with RESULT_OK or RESULT_CANCELED. open
 * passes the type as an extra, then waits for the app's background work so toasts and weather
 * loads have finished before any assertion.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.galrobex.dao.ForecastsDAO;
import com.galrobex.dao.PremiumClockDAO;
import com.galrobex.dao.PremiumWeatherDAO;
import com.galrobex.settings.SettingsPref;
import com.galrobex.themes.vo.PremiumClock;
import com.google.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 14: the theme screen of a widget type.
 */
@RunWith(AppTestRunner.class)
public class ThemeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	static ThemeActivity open(int type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
				.putExtra(ThemeActivity.WIDGET_TYPE, type);
		ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
		AppTestRunner.letAppRun();
		return screen;
	}

	@Test
	public void pagesTheThemesOfTheTypeSavingEachAndAddReturnsOk() throws Exception {
		// Takes the themes of layout 3 and makes the second one active, so the pager must start at
		// index 1.
		List<PremiumClock> themes = PremiumClockDAO.get(3);
		PremiumClockDAO.setActive(themes.get(1).getId(), 3);
		ThemeActivity screen = open(3);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.skinViewer);
		assertEquals(themes.size(), pager.getAdapter().getCount());
		assertEquals("starts on the active theme", 1, pager.getCurrentItem());
		ViewGroup ad = (ViewGroup) screen.findViewById(R.id.adContent);
		assertTrue("banner for a non-subscriber", ad.getChildAt(0) instanceof AdView);
		assertEquals("no city to load for", app.getString(R.string.cant_fin_your_location), ShadowToast.getTextOfLatestToast());

		// Three left clicks from index 1 stop at 0, so the pager does not wrap. Each page shown
		// becomes the active theme of layout 3.
		for (int i = 0; i < 3; i++) {
			screen.findViewById(R.id.imgBtnleftArrow).performClick();
		}
		assertEquals(0, pager.getCurrentItem());
		assertEquals(themes.get(0).getId(), PremiumClockDAO.getActive(3).getId());
		// size plus one right clicks overshoot on purpose, to show the last page is where paging
		// stops.
		for (int i = 0; i <= themes.size(); i++) {
			screen.findViewById(R.id.imgBtnRightArrow).performClick();
		}
		assertEquals(themes.size() - 1, pager.getCurrentItem());
		assertEquals(themes.get(themes.size() - 1).getId(), PremiumClockDAO.getActive(3).getId());
		// Layout 1's active theme keeps the name of layout 3's first theme, so paging layout 3
		// leaves the other layouts alone.
		assertEquals("other layouts keep theirs", themes.get(0).getName(), PremiumClockDAO.getActive(1).getName());

		screen.findViewById(R.id.btnAdd).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void dueWeatherLoadsOnResumeAndCancelReturnsCancelled() throws Exception {
		// With a city stored, opening type 5 loads the weather on resume and saves it. The pager
		// then pages ForecastsDAO themes, and one right click makes the second of them active.
		SettingsPref.setSettingsCity(app, "Paris");
		ThemeActivity screen = open(5);
		assertEquals(app.getString(R.string.weather_loaded_successfully), ShadowToast.getTextOfLatestToast());
		assertNotNull(PremiumWeatherDAO.getPremiumWeather());

		ViewPager pager = (ViewPager) screen.findViewById(R.id.skinViewer);
		assertEquals(ForecastsDAO.get().size(), pager.getAdapter().getCount());
		screen.findViewById(R.id.imgBtnRightArrow).performClick();
		assertEquals(ForecastsDAO.get().get(1).getId(), ForecastsDAO.getActive().getId());

		screen.findViewById(R.id.btnCancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}
}
