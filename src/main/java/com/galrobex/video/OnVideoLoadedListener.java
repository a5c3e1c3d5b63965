package com.galrobex.video;

/**
 * Notified once a video has finished loading.
 */
public interface OnVideoLoadedListener {
	/**
	 * Called when the video has been loaded.
	 */
	public void onVideoLoaded();
}
