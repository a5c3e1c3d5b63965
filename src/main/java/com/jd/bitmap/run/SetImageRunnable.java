package com.jd.bitmap.run;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The event of action on UI.
 * 
 */
public class SetImageRunnable implements Runnable {

	/**
	 * The field of view to process.
	 */
	private final ImageView view;

	/**
	 * The bitmap result.
	 */
	private final Bitmap result;

	/**
	 * Initialize a new instance of {@link SetImageRunnable} class.
	 * @param view the image view.
	 * @param result the bitmap result.
	 */
	public SetImageRunnable(ImageView view, Bitmap result) {
		// This changes an ImageView, so it must run on the thread that owns the view.
		this.view = view;
		this.result = result;
	}

	@Override
	public void run() {
		// A null bitmap leaves the view's current image in place rather than clearing it.
		if(result != null) {
			view.setImageBitmap(result);
		}
	}

}
