/*
 * Checks the size JDVideoView measures for each display mode. The test sets a mode and a video
 * size, then offers 1000 pixels in both directions under a given MeasureSpec mode and reads the
 * result back as "WxH".
 */
package com.galrobex.views;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import com.galrobex.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 24: JDVideoView's measured size per display mode.
 */
@RunWith(AppTestRunner.class)
public class JDVideoViewTest {

	private static String measure(JDVideoView.DisplayMode mode, int videoWidth, int videoHeight, int specMode) {
		JDVideoView view = new JDVideoView(RuntimeEnvironment.getApplication());
		view.setDisplayMode(mode);
		view.setVideoSize(videoWidth, videoHeight);
		int spec = MeasureSpec.makeMeasureSpec(1000, specMode);
		view.measure(spec, spec);
		return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
	}

	@Test
	public void measuresByModeAndVideoSizeElseKeepsTheOfferedSize() {
		// ORIGINAL keeps the video's aspect inside the offered square: 1920x1080 gives width 1000
		// and height 1000*1080/1920 = 562.5, cut to 562, and a portrait video gives the mirror
		// case.
		assertEquals("1000x562", measure(JDVideoView.DisplayMode.ORIGINAL, 1920, 1080, MeasureSpec.EXACTLY));
		assertEquals("562x1000", measure(JDVideoView.DisplayMode.ORIGINAL, 1080, 1920, MeasureSpec.EXACTLY));
		// FULL_SCREEN takes the whole offered size, while ZOOM of 200x100 under EXACTLY keeps the
		// 2:1 aspect at 1000x500.
		assertEquals("1000x1000", measure(JDVideoView.DisplayMode.FULL_SCREEN, 1920, 1080, MeasureSpec.EXACTLY));
		assertEquals("1000x500", measure(JDVideoView.DisplayMode.ZOOM, 200, 100, MeasureSpec.EXACTLY));
		// A 0x0 video size, and ZOOM under AT_MOST, both keep the offered 1000x1000. Under
		// UNSPECIFIED the video's own 320x240 is used.
		assertEquals("1000x1000", measure(JDVideoView.DisplayMode.ORIGINAL, 0, 0, MeasureSpec.EXACTLY));
		assertEquals("1000x1000", measure(JDVideoView.DisplayMode.ZOOM, 1920, 1080, MeasureSpec.AT_MOST));
		assertEquals("320x240", measure(JDVideoView.DisplayMode.ORIGINAL, 320, 240, MeasureSpec.UNSPECIFIED));
	}
}
