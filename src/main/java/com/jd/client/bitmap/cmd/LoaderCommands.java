package com.jd.client.bitmap.cmd;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.jd.client.model.ICommandEvent;

import java.io.InputStream;

/**
 * The command pattern as client [<ILoaderCommand>] implementation.
 * 
 */
public class LoaderCommands {

	/**
	 * Not instantiable; use the nested builders.
	 */
	private LoaderCommands() {
	}

	/**
	 * The command pattern as client [<ILoaderCommand>] File loader implementation.
	 * 
	 */
	public static class File {

		/**
		 * Try to build an ILoaderCommand instance with specified full path image.
		 * @param path the full path Image.
		 * @return a bitmap ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(String path) {
			// The size 0, 0 is handed unchanged to LoaderUtils.calculateInSampleSize, which
			// decides what it means for the scale.
			return build(path, 0, 0, null);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified full path image.
		 * @param path the full path Image.
		 * @param event the object of image command listener.
		 * @return a bitmap ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(String path, ICommandEvent<Bitmap> event) {
			return build(path, 0, 0, event);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified full path image.
		 * @param path the full path Image.
		 * @param reqWidth the required width for scale.
		 * @param reqHeight the required height for scale.
		 * @param event the object of image command listener.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(String path, int reqWidth, int reqHeight, ICommandEvent<Bitmap> event) {
			LoaderPath loader = new LoaderPath(path, reqWidth, reqHeight);
			// A null event is stored as given. The loader then reports to its own empty
			// processInBackground, so the decoded bitmap is dropped.
			loader.addEventListener(event);
			return loader;
		}

	}

	/**
	 * The command pattern as client [<ILoaderCommand>] Resource loader implementation.
	 * 
	 */
	public static class Res {

		/**
		 * Try to build an ILoaderCommand instance with specified resources image.
		 * @param res the resource pointer.
		 * @param resId the resource identification.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(Resources res, int resId) {
			// Nothing is decoded when a command is built. The resource is read only when execute
			// runs.
			return build(res, resId, 0, 0, null);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified resources image.
		 * @param res the resource pointer.
		 * @param resId the resource identification.
		 * @param event the object of image command listener.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(Resources res, int resId, ICommandEvent<Bitmap> event) {
			return build(res, resId, 0, 0, event);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified resources image.
		 * @param res the resource pointer.
		 * @param resId the resource identification.
		 * @param event the object of image command listener.
		 * @param reqWidth the required width for scale.
		 * @param reqHeight the required height for scale.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(Resources res, int resId, int reqWidth, int reqHeight, ICommandEvent<Bitmap> event) {
			// resId is not checked here. An id that is not a decodable image only shows up at
			// execute time as a null result.
			LoaderResource loader = new LoaderResource(res, resId, reqWidth, reqHeight);
			loader.addEventListener(event);
			return loader;
		}

	}

	/**
	 * The command pattern as client [<ILoaderCommand>] Stream loader implementation.
	 * 
	 */
	public static class Stream {

		/**
		 * Try to build an ILoaderCommand instance with specified InputStream image.
		 * @param stream the stream pointer.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(InputStream stream) {
			// The stream is not read until execute, so the caller must keep it open until then.
			return build(stream, 0, 0, null);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified InputStream image.
		 * @param stream the stream pointer.
		 * @param event the object of image command listener.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(InputStream stream, ICommandEvent<Bitmap> event) {
			return build(stream, 0, 0, event);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified InputStream image.
		 * @param stream the stream pointer.
		 * @param event the object of image command listener.
		 * @param reqWidth the required width for scale.
		 * @param reqHeight the required height for scale.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(InputStream stream, int reqWidth, int reqHeight, ICommandEvent<Bitmap> event) {
			// The loader never closes this stream, so closing it after execute is left to the
			// caller.
			LoaderStream loader = new LoaderStream(stream, reqWidth, reqHeight);
			loader.addEventListener(event);
			return loader;
		}

	}

	/**
	 * The command pattern as client [<ILoaderCommand>] Internet URL loader implementation.
	 * 
	 */
	public static class URL {

		/**
		 * Try to build an ILoaderCommand instance with specified URL image.
		 * @param url the url to process.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(String url) {
			// The URL is not opened at build time.
			return build(url, 0, 0, null);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified URL image.
		 * @param url the url to process.
		 * @param event the object of image command listener.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(String url, ICommandEvent<Bitmap> event) {
			return build(url, 0, 0, event);
		}

		/**
		 * Try to build an ILoaderCommand instance with specified URL image.
		 * @param url the url to process.
		 * @param event the object of image command listener.
		 * @param reqWidth the required width for scale.
		 * @param reqHeight the required height for scale.
		 * @return an ILoaderCommand implementation.
		 */
		public static ILoaderCommand build(String url, int reqWidth, int reqHeight, ICommandEvent<Bitmap> event) {
			// Each execute fetches the URL twice, once for the bounds and once for the pixels.
			LoaderURL loader = new LoaderURL(url, reqWidth, reqHeight);
			loader.addEventListener(event);
			return loader;
		}

	}

}
