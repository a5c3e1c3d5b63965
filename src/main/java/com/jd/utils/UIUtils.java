/*
 * Thin wrappers that put a bitmap or a video path onto a view, each doing one platform call.
 */
package com.jd.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

final class UIUtils {

	@SuppressWarnings("deprecation")
	public static void setBackgroundBitmap(View view, Bitmap bitmap) {
		view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
	}

	public static void setBackgroundBitmap(ImageView imageView, Bitmap bitmap) {
		// The cast selects the View overload; without it the call would resolve to this same
		// method and recurse without end.
		setBackgroundBitmap((View) imageView, bitmap);
	}

	public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public static void setVideoPath(VideoView videoView, String path) {
		videoView.setVideoPath(path);
	}
}
