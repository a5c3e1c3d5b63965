package com.jd.client.bitmap.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;

/**
 * The strategy implementation of ILoaderCommand for specified full path image.
 * 
 */
class LoaderPath implements ILoaderCommand, ICommandListener<Bitmap> {

	/**
	 * The full path image file.
	 */
	private final String path;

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
	 * Initialize a new instance of {@link LoaderPath} class.
	 * @param path the full path image file.
	 */
	protected LoaderPath(String path) {
		this(path, 0, 0);
	}

	/**
	 * Initialize a new instance of {@link LoaderPath} class.
	 * @param path the full path image file.
	 * @param reqWidth the required width for scale.
	 * @param reqHeight the required height for scale.
	 */
	protected LoaderPath(String path, int reqWidth, int reqHeight) {
		this.path = path;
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
		 * The options for bitmap scale/
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();

		/**
		 * Decode bitmap for scaling.
		 */
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this returns no bitmap and only fills the size fields that
		// the sample-size step reads.
		BitmapFactory.decodeFile(path, options);

		/**
		 * Calculate the scale factor of image.
		 */
		options.inSampleSize = LoaderUtils.calculateInSampleSize(options, reqWidth, reqHeight);

		/**
		 * Decode bitmap with inSampleSize set.
		 */
		options.inJustDecodeBounds = false;
		// result is null if the file cannot be decoded, and that null is passed to the listener
		// unchanged.
		Bitmap result = BitmapFactory.decodeFile(path, options);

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
		// receives the result, which discards it.
		return event != null ? event : this;
	}

	/**
	 * execute never calls onPreExecute or onPostExecute. Only processInBackground is reached, and
	 * only when no other listener is set.
	 */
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
		return LoaderPath.class.getSimpleName();
	}

}
