/*
 * Runs the loader commands for a bundled drawable, a file copied from an asset, an asset stream
 * and a remote URL through one BitmapClient. Each command reports to the shared `sizes` listener,
 * which records every decoded bitmap as a "WxH" string and posts it to one image view. Each test
 * queues its commands and then drives the main looper until that many commands have ended. The
 * assertions read results by index, so they rely on results arriving in the order the commands
 * were queued.
 */
package com.jd.client.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bralarex.R;
import com.galrobex.AppTestRunner;
import com.jd.bitmap.run.SetImageRunnable;
import com.jd.client.bitmap.cmd.LoaderCommands;
import com.jd.client.model.RecordingEvent;
import com.jd.utils.Utils;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 21: the bitmap loader commands (resource, path, stream, URL) through BitmapClient, scaled by
 * the required size, and SetImageRunnable showing the result.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapClientTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final BitmapClient client = new BitmapClient();
	private final ImageView image = new ImageView(app);

	/** Reads each bitmap's size and shows the bitmap in the image view on the main thread. */
	private final RecordingEvent<Bitmap> sizes = new RecordingEvent<Bitmap>() {
		// A no-argument Handler binds to the looper of the thread that builds the test, so posted
		// SetImageRunnables only run while awaitCommands idles the main looper.
		private final Handler main = new Handler();

		@Override
		protected Object read(Bitmap bitmap) {
			// A null bitmap is posted as well; the second test checks that this leaves the image
			// already shown in place.
			main.post(new SetImageRunnable(image, bitmap));
			// A source that cannot be decoded is recorded as null rather than as a size.
			return bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight();
		}
	};

	@Test
	public void eachLoaderDecodesItsSourceScaledToTheRequiredSize() throws Exception {
		// The asset is copied to a real path first because the File loader reads from a path, not
		// from the asset manager.
		File file = new File(app.getCacheDir(), "placeholder.png");
		Utils.IO.copy(app.getAssets().open("placeholder.png"), file);
		// With no size given, the drawable decodes at its own size, 60x100.
		client.execute(LoaderCommands.Res.build(app.getResources(), R.drawable.clear, sizes));
		// Asking for 30x50 gives exactly 30x50.
		client.execute(LoaderCommands.Res.build(app.getResources(), R.drawable.clear, 30, 50, sizes));
		client.execute(LoaderCommands.File.build(file.getPath(), 10, 5, sizes));
		client.execute(LoaderCommands.Stream.build(app.getAssets().open("placeholder.png"), sizes));
		client.execute(LoaderCommands.URL.build(
				"http://api.wunderground.com/api/YOUR_WUNDERGROUND_KEY/radar/satellite/q/%2CFrance/Paris.png", sizes));
		sizes.awaitCommands(5);

		assertEquals("60x100", sizes.results.get(0));
		assertEquals("30x50", sizes.results.get(1));
		assertEquals("12x8", sizes.results.get(2));
		assertEquals("24x16", sizes.results.get(3));
		assertEquals(5, sizes.results.size());
		// The URL result is not fixed, so the test only checks that the image view shows whatever
		// bitmap was posted last.
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(sizes.results.get(4), shown.getWidth() + "x" + shown.getHeight());
	}

	@Test
	public void missingSourcesGiveNullAndLeaveTheImage() throws Exception {
		client.execute(LoaderCommands.Res.build(app.getResources(), R.drawable.clear, sizes));
		client.execute(LoaderCommands.File.build(new File(app.getCacheDir(), "none.png").getPath(), sizes));
		client.execute(LoaderCommands.URL.build("http://localhost:1/none.png", sizes));
		sizes.awaitCommands(3);

		assertEquals(Arrays.asList("60x100", null, null), sizes.results);
		// Width 60 comes from the first, resource-based command and survives the two later null
		// posts.
		assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
