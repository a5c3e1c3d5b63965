/*
 * Exercises each helper group reached through Utils on a screen configured as 480x800 dp at mdpi.
 * The first test checks each helper through a real file, views, shadowed system services and the
 * intents that get started. The second test sets the connectivity state through shadows and checks
 * each network query. The third checks that IO failures give null or an empty result instead of an
 * exception.
 */
package com.jd.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galrobex.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 23: the Utils facade (IO, UI, Network, Parse, Properties, Intent, Memory).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class UtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void facadeReachesEachHelper() throws Exception {
		File file = new File(app.getCacheDir(), "copy.txt");
		Utils.IO.copy(new ByteArrayInputStream("weather".getBytes()), file);
		// getStream accepts a file: URI, so the copied file is read back through the same call
		// used for remote URLs.
		InputStream in = Utils.IO.getStream(file.toURI().toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Utils.IO.copy(in, out);
		Utils.IO.close(in);
		assertEquals("weather", out.toString());

		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ImageView image = new ImageView(app);
		Utils.UI.setBackgroundBitmap(image, bitmap);
		Utils.UI.setImageBitmap(image, bitmap);
		// The background and the image drawable are set separately, and both hold the same bitmap
		// instance.
		assertSame(bitmap, ((BitmapDrawable) image.getBackground()).getBitmap());
		assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
		VideoView video = new VideoView(app);
		Utils.UI.setVideoPath(video, "/sdcard/clear.3gp");
		assertEquals("/sdcard/clear.3gp", shadowOf(video).getVideoPath());

		// "12a" is not a whole integer, so the default 5 is returned.
		assertEquals(5, Utils.Parse.parseInteger("12a", 5));
		// Surrounding spaces and exponent notation are accepted: " 1e3 " parses to 1000.0.
		assertEquals(1000.0, Utils.Parse.parseDouble(" 1e3 "), 0);
		assertTrue(Utils.Parse.parseBoolean("TRUE"));
		// A word other than "true", here "yes", gives false even when true is passed as the
		// default.
		assertFalse(Utils.Parse.parseBoolean("yes", true));
		// 4000000000 is above the int maximum of 2147483647, so parseLong must keep it as a long.
		assertEquals(4000000000L, ParseUtils.parseLong("4000000000"));
		assertEquals(2.5f, ParseUtils.parseFloat("2.5"), 0);
		assertEquals(0.25, ParseUtils.parseDouble("0.25"), 0);

		// At mdpi the density is 1, so 480dp by 800dp reports 480 by 800 pixels.
		assertEquals(480, Utils.Properties.getDisplayWidth(app));
		assertEquals(800, Utils.Properties.getDisplayHeight(app));

		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(64);
		// getAvailableMemory returns the memory class as it is, 64.
		assertEquals(64, Utils.Memory.getAvailableMemory(app));

		Activity activity = Robolectric.setupActivity(Activity.class);
		Utils.Intent.openBrowser(activity, "http://example.com");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://example.com", next.getDataString());
		Utils.Intent.sendEmail(activity, new String[] { "support@example.com" }, "Widgets", "Hello");
		// sendEmail starts a chooser; the email intent itself is carried in the chooser's
		// EXTRA_INTENT.
		next = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "support@example.com" }, next.getStringArrayExtra(Intent.EXTRA_EMAIL));
		Utils.Intent.sendSms(activity, "Sunny");
		next = shadowOf(activity).getNextStartedActivity();
		// The SMS intent has no number, only the "smsto:" scheme, and carries the text as
		// "sms_body".
		assertEquals("smsto:", next.getDataString());
		assertEquals("Sunny", next.getStringExtra("sms_body"));
		Utils.Intent.startDialPhone(activity, "555");
		assertEquals("tel:555", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void networkIsOnOnlyWhenConnectedAndByType() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(manager).setActiveNetworkInfo(wifi);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Mobile has no network info at all, so isMobileOn must handle null.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(Utils.Network.isOn(app));
		assertTrue(Utils.Network.isWIFIOn(app));
		assertFalse(Utils.Network.isMobileOn(app));

		// The network info still exists but is only CONNECTING, so both isOn and isWIFIOn report
		// false.
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTING);
		assertFalse(Utils.Network.isOn(app));
		assertFalse(Utils.Network.isWIFIOn(app));
		// With no active network at all, isOn is false.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(Utils.Network.isOn(app));
	}

	@Test
	public void ioFailuresAreLoggedNotThrown() {
		// Nothing listens on port 1, so getStream returns null instead of throwing.
		assertNull(Utils.IO.getStream("http://localhost:1/none"));
		Utils.IO.close((InputStream) null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream fails on its first read; copy swallows the IOException and the output stays
		// empty.
		Utils.IO.copy(new InputStream() {
			public int read() throws IOException {
				throw new IOException("broken");
			}
		}, out);
		assertEquals(0, out.size());
	}
}
