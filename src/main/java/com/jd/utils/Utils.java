/*
 * Gathers helper calls into one public entry point, grouped by nested static classes for IO, UI,
 * network, parsing, display properties, intents and memory. Each method forwards its arguments
 * unchanged to a helper class in this package and returns its result, adding nothing of its own
 * except the default values chosen in Parse. The helpers whose code is shown here are
 * package-private, so code outside com.jd.utils reaches them only through these wrappers.
 */
package com.jd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	// ================================================================
	// Public IO
	// ================================================================

	public static class IO {

		/**
		 * Forwards the stream pair to IOUtils; whether either stream is closed afterwards depends
		 * on that helper, not on this wrapper.
		 */
		public static void copy(InputStream in, OutputStream out) {
			IOUtils.copy(in, out);
		}

		public static void copy(InputStream in, File file) {
			IOUtils.copy(in, file);
		}

		public static void close(InputStream in) {
			IOUtils.close(in);
		}

		public static void close(OutputStream out) {
			IOUtils.close(out);
		}

		public static InputStream getStream(String url) {
			return IOUtils.getStream(url);
		}
	}

	// ================================================================
	// Public UI
	// ================================================================

	public static class UI {
		/**
		 * The View and ImageView overloads are chosen at compile time by the argument's declared
		 * type, so an ImageView held in a View variable goes to the View version.
		 */
		public static void setBackgroundBitmap(View view, Bitmap bitmap) {
			UIUtils.setBackgroundBitmap(view, bitmap);
		}

		public static void setBackgroundBitmap(ImageView imageView, Bitmap bitmap) {
			UIUtils.setBackgroundBitmap(imageView, bitmap);
		}

		public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
			UIUtils.setImageBitmap(imageView, bitmap);
		}

		public static void setVideoPath(VideoView videoView, String path) {
			UIUtils.setVideoPath(videoView, path);
		}
	}

	// ================================================================
	// Public Network
	// ================================================================

	public static class Network {

		public static boolean isOn(Context context) {
			return NetworkUtils.isOn(context);
		}

		public static boolean isWIFIOn(Context context) {
			return NetworkUtils.isWIFIOn(context);
		}

		public static boolean isMobileOn(Context context) {
			return NetworkUtils.isMobileOn(context);
		}
	}

	// ================================================================
	// Public Parse
	// ================================================================

	public static class Parse {

		/**
		 * Uses zero as the fallback, so "abc" returns 0 after ParseUtils logs the
		 * NumberFormatException; pass a default through the two-argument form to tell a failure
		 * from a real zero.
		 */
		public static int parseInteger(String string) {
			return parseInteger(string, 0);
		}

		public static int parseInteger(String string, int defValue) {
			// A null string is not given the default: ParseUtils asserts non-null first and fails
			// before parsing.
			return ParseUtils.parse(string, defValue);
		}

		public static long parseLong(String string) {
			// The int literal 0 widens to long here, so the call resolves to parseLong(String,
			// long) and then to ParseUtils.parse(String, long).
			return parseLong(string, 0);
		}

		public static long parseLong(String string, long defValue) {
			return ParseUtils.parse(string, defValue);
		}

		public static float parseFloat(String string) {
			return parseFloat(string, 0.0f);
		}

		public static float parseFloat(String string, float defValue) {
			return ParseUtils.parse(string, defValue);
		}

		public static double parseDouble(String string) {
			return parseDouble(string, 0.0);
		}

		public static double parseDouble(String string, double defValue) {
			return ParseUtils.parse(string, defValue);
		}

		public static boolean parseBoolean(String string) {
			return parseBoolean(string, false);
		}

		/**
		 * Boolean parsing never throws in ParseUtils, so defValue is not returned for any non-null
		 * string; "yes" gives false even when defValue is true.
		 */
		public static boolean parseBoolean(String string, boolean defValue) {
			return ParseUtils.parse(string, defValue);
		}
	}

	// ================================================================
	// Public Properties
	// ================================================================

	public static class Properties {

		public static Display getDisplay(Context context) {
			return PropertiesUtils.getDisplay(context);
		}

		/**
		 * Width and height come from separate lookups of the default display, in pixels.
		 */
		public static int getDisplayWidth(Context context) {
			return PropertiesUtils.getDisplayWidth(context);
		}

		public static int getDisplayHeight(Context context) {
			return PropertiesUtils.getDisplayHeight(context);
		}
	}

	// ================================================================
	// Public Intent
	// ================================================================

	public static class Intent {

		public static void openBrowser(Context context, String link) {
			IntentUtils.openBrowser(context, link);
		}

		public static void sendEmail(Context context, String[] address, String subject, String text) {
			IntentUtils.sendEmail(context, address, subject, text);
		}

		public static void sendSms(Context context, String message) {
			IntentUtils.sendSms(context, message);
		}

		public static void startDialPhone(Context context, String phone) {
			IntentUtils.startDialPhone(context, phone);
		}
	}

	// ================================================================
	// Public Memory
	// ================================================================

	public static class Memory {

		/**
		 * Returns the per-application heap limit in megabytes reported by
		 * ActivityManager.getMemoryClass.
		 */
		public static int getAvailableMemory(Context context) {
			return MemoryUtils.getAvailableMemory(context);
		}

	}
}
