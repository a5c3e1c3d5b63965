/*
 * Checks the video download screen. Opened with is_from_setting, it fetches the videos that match
 * the display size into the external cache, shows progress in status_text, turns the video
 * background on and finishes. The second half of the first test uses the preferences' background
 * choice: it turns video on at once when the current display's videos are present, and otherwise
 * starts this screen to fetch them. The other tests cover a missing network and the weather
 * variant, which forwards to the weather screen.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.galrobex.settings.SettingsPref;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: the video download screen, opened from the preferences, against the media stand-in.
 */
@RunWith(AppTestRunner.class)
public class VideoLoadingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private VideoLoadingActivity openFromSettings() {
		// is_from_setting marks the path from the preferences, which ends by finishing the screen
		// rather than moving on elsewhere.
		Intent intent = new Intent(app, VideoLoadingActivity.class).putExtra("is_from_setting", true);
		return Robolectric.buildActivity(VideoLoadingActivity.class, intent).setup().get();
	}

	private static String status(VideoLoadingActivity screen) {
		return ((TextView) screen.findViewById(R.id.status_text)).getText().toString();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void videosForTheDisplayAreFetchedThenTheVideoBackgroundIsOn() throws Exception {
		// External storage must be mounted for the external cache folder that receives the videos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingsPref.setBackground(app, false);
		VideoLoadingActivity screen = openFromSettings();
		// Polls up to 400 times at 50 ms each, about 20 seconds. Each round idles the main looper
		// so the download's callbacks can run, until the screen finishes.
		for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(screen.isFinishing());
		assertEquals("Video loaded 9/9", status(screen));
		assertTrue(SettingsPref.useVideoBackground(app));
		assertEquals("Videos download succesfully!", ShadowToast.getTextOfLatestToast());

		// Only .3gp files are counted. All 9 must carry the 480x800_ prefix taken from the
		// w480dp-h800dp qualifiers and must not be empty.
		File[] videos = new File(app.getExternalCacheDir(), "premium_widgets_video").listFiles((dir, name) -> name.endsWith(".3gp"));
		assertEquals(9, videos.length);
		for (File video : videos) {
			assertTrue(video.getName(), video.getName().startsWith("480x800_") && video.length() > 0);
		}
		assertTrue(Arrays.asList(videos).contains(new File(videos[0].getParentFile(), "480x800_rain_night.3gp")));

		// The preferences turn the video background on at once while this display's videos are
		// there; turned sideways, the display needs other videos, fetched first.
		SettingsPref.setBackground(app, false);
		SettingsPrefActivity settings = Robolectric.setupActivity(SettingsPrefActivity.class);
		SettingsPrefActivityTest.pick(settings, "key_background", 1);
		assertTrue(SettingsPref.useVideoBackground(app));
		assertNull(shadowOf(app).getNextStartedActivity());
		SettingsPref.setBackground(app, false);
		// The new qualifiers describe a 1280x720 landscape display, so the 480x800 files no longer
		// match. Picking video now starts VideoLoadingActivity with is_from_setting and leaves the
		// background off.
		RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land");
		SettingsPrefActivityTest.pick(settings, "key_background", 1);
		assertFalse("on only once the videos are there", SettingsPref.useVideoBackground(app));
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoLoadingActivity.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getBooleanExtra("is_from_setting", false));
	}

	@Test
	public void withoutNetworkTheScreenSaysSo() {
		// With no active network, the status shows the message and the screen stays open.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VideoLoadingActivity screen = openFromSettings();
		assertEquals("No internet connection", status(screen));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theWeatherVariantGoesOnToTheWeatherScreen() {
		// The weather variant finishes itself and starts WeatherDetailActivity.
		VideoLoadingWeatherDetailActivity screen = Robolectric.setupActivity(VideoLoadingWeatherDetailActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals(WeatherDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
