package com.jd.client.bitmap.cmd;

import android.graphics.BitmapFactory;

import com.jd.utils.Utils;

import java.io.InputStream;

/**
 * The shared helpers of the bitmap loader commands.
 * 
 */
final class LoaderUtils {

	/**
	 * Not instantiable; static helpers only.
	 */
	private LoaderUtils() {
	}

	/**
	 * Calculate the power of two sample size that keeps the decoded image at least as large as
	 * the required size.
	 * @param options the options holding the bounds (outWidth, outHeight) of the image.
	 * @param reqWidth the required width for scale; 0 or less for no scaling.
	 * @param reqHeight the required height for scale; 0 or less for no scaling.
	 * @return the sample size, 1 for the full image.
	 */
	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// If the bounds are still 0, the loop never runs and the full image is kept.
		final int width = options.outWidth;
		final int height = options.outHeight;
		// Halves while both sides stay at least the required size. For 4000x3000 with a required
		// 1000x700: 2 passes, 4 passes (1000, 750), 8 fails, giving 4.
		while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Open the stream of the Web URL.
	 * @param url the Web URL to open.
	 * @return the stream, or null if it cannot be opened.
	 */
	static InputStream getStream(String url) {
		return Utils.IO.getStream(url);
	}

}
