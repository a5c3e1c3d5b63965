package com.jd.client.bitmap.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;
import com.jd.utils.Utils;

import java.io.InputStream;

/**
 * The strategy implementation of ILoaderCommand for specified Web URL image.
 * 
 */
class LoaderURL implements ILoaderCommand, ICommandListener<Bitmap> {

	/**
	 * The Web URL to process.
	 */
	private final String url;

	/**
	 * The required width for scale.
	 */
	private final int reqWidth;

	/**
	 * The required height for scale.
	 */
	private final int reqHeight;

	/**
	 * The event object for commands listener feedback.
	 */
	private ICommandEvent<Bitmap> event;

	/**
	 * Initialize a new instance of {@link LoaderURL} class.
	 * @param url the Web URL to process.
	 */
	protected LoaderURL(String url) {
		this(url, 0, 0);
	}

	/**
	 * Initialize a new instance of {@link LoaderURL} class.
	 * @param url the Web URL to process.
	 * @param reqWidth the required width for scale.
	 * @param reqHeight the required height for scale.
	 */
	protected LoaderURL(String url, int reqWidth, int reqHeight) {
		this.url = url;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jd.client.model.ICommandListener#addEventListener(com.jd.client.model.ICommandEvent)
	 * Note: The commands event listener.
	 */
	@Override
	public void addEventListener(ICommandEvent<Bitmap> event) {
		this.event = event;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jd.client.model.ICommand#execute(java.lang.Object)
	 * Note: Execute the command.
	 */
	@Override
	public void execute(Void parameter) {

		/**
		 * The image stream from Web.
		 */
		InputStream stream = LoaderUtils.getStream(url);

		/**
		 * The options for bitmap scale/
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();

		/**
		 * Decode bitmap for scaling.
		 */
		options.inJustDecodeBounds = true;
		// The bounds pass reads the first fetch only for its size fields.
		BitmapFactory.decodeStream(stream, null, options);

		// The bounds pass consumed the stream, so close it and open it again for the full decode.
		Utils.IO.close(stream);
		// A second request is made because the first stream has been consumed. If the server
		// returns different content, the pixels are decoded with the sample size computed from the
		// first response.
		stream = LoaderUtils.getStream(url);

		/**
		 * Calculate the scale factor of image.
		 */
		options.inSampleSize = LoaderUtils.calculateInSampleSize(options, reqWidth, reqHeight);

		/**
		 * Decode bitmap with inSampleSize set.
		 */
		options.inJustDecodeBounds = false;
		Bitmap result = BitmapFactory.decodeStream(stream, null, options);
		// Both fetched streams are closed inside execute, so nothing is left open for the caller.
		Utils.IO.close(stream);

		/**
		 * Get the process on background.
		 */
		getEventListener().processInBackground(result);

	}

	/*
	 * (non-Javadoc)
	 * @see com.jd.client.model.ICommand#getEventListener()
	 * Note: Get the command listener object. (this; is a second priority - acceptor pattern)
	 */
	@Override
	public ICommandEvent<Bitmap> getEventListener() {
		// An explicit listener takes priority. Otherwise this object's empty processInBackground
		// receives the result and drops it.
		return event != null ? event : this;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute() {
	}

	@Override
	public void processInBackground(Bitmap result) {
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 * Note: Converting to string method.
	 */
	@Override
	public String toString() {
		return LoaderURL.class.getSimpleName();
	}

}
