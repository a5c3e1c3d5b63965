package com.jd.utils;

import com.jd.utils.log.L;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class IOUtils {

	/**
	 * Reads 8 KiB at a time.
	 */
	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Copies until the end of in; neither stream is closed. A failure is logged, not thrown.
	 */
	public static void copy(InputStream in, OutputStream out) {
		byte[] buffer = new byte[BUFFER_SIZE];
		int count;
		try {
			while ((count = in.read(buffer)) != -1) {
				// Only count bytes are written, since the last read can fill the buffer partly.
				out.write(buffer, 0, count);
			}
			// Flushed here because out is not closed by this method.
			out.flush();
		} catch (IOException e) {
			L.e(e.toString());
		}
	}

	/**
	 * Writes the stream into the file, replacing its content. The file is closed here, the input
	 * stream is left to the caller.
	 */
	public static void copy(InputStream in, File file) {
		OutputStream out = null;
		try {
			// Replaces any content of the file; if opening fails, out stays null and close skips
			// it.
			out = new FileOutputStream(file);
			copy(in, out);
		} catch (IOException e) {
			L.e(e.toString());
		} finally {
			close(out);
		}
	}

	/**
	 * Closes the stream if there is one; a failure is logged, not thrown.
	 */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				L.e(e.toString());
			}
		}
	}

	/**
	 * Opens the URL; returns null when it cannot be opened.
	 */
	public static InputStream getStream(String url) {
		try {
			// A malformed url throws MalformedURLException, an IOException, so it also gives null.
			return new URL(url).openStream();
		} catch (IOException e) {
			L.e(e.toString());
			return null;
		}
	}
}
