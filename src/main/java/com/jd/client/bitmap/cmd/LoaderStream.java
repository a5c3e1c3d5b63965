package com.jd.client.bitmap.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;
import com.jd.utils.log.L;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The strategy implementation of ILoaderCommand for specified InputStream image.
 * 
 */
class LoaderStream implements ILoaderCommand, ICommandListener<Bitmap> {

	/**
	 * The stream pointer.
	 */
	private InputStream stream;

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
	 * Initialize a new instance of {@link LoaderStream} class.
	 * @param stream the stream pointer.
	 */
	protected LoaderStream(InputStream stream) {
		this(stream, 0, 0);
	}

	/**
	 * Initialize a new instance of {@link LoaderStream} class.
	 * @param stream the stream pointer.
	 * @param reqWidth the required width for scale.
	 * @param reqHeight the required height for scale.
	 */
	protected LoaderStream(InputStream stream, int reqWidth, int reqHeight) {
		this.stream = stream;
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
		// The bounds pass consumes the stream, so mark it here and rewind it for the full decode.
		stream = new BufferedInputStream(stream);
		// A mark limit of Integer.MAX_VALUE lets reset succeed however far the bounds pass reads.
		// The buffer may therefore hold the whole encoded image in memory.
		stream.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(stream, null, options);
		try {
			// A failed reset is only logged. The second decode then reads on from where the first
			// stopped.
			stream.reset();
		} catch (IOException e) {
			L.e(e.toString());
		}

		/**
		 * Calculate the scale factor of image.
		 */
		options.inSampleSize = LoaderUtils.calculateInSampleSize(options, reqWidth, reqHeight);

		/**
		 * Decode bitmap with inSampleSize set.
		 */
		options.inJustDecodeBounds = false;
		// This decodes from the buffered wrapper. After execute, the stream field holds that
		// wrapper rather than the stream passed in.
		Bitmap result = BitmapFactory.decodeStream(stream, null, options);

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
		// With no listener set, the result goes to this object's empty processInBackground and is
		// discarded.
		return event != null ? event : this;
	}

	/**
	 * After execute this returns the BufferedInputStream wrapper, read to wherever the full decode
	 * stopped.
	 */
	public InputStream getStream() {
		return stream;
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

	/**
	 * Replaces what the next execute decodes. Without this, a second execute wraps the
	 * already-read wrapper again.
	 */
	public void setStream(InputStream stream) {
		this.stream = stream;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 * Note: Converting to string method.
	 */
	@Override
	public String toString() {
		return LoaderStream.class.getSimpleName();
	}

}
