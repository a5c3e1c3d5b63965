package com.jd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class IntentUtils {

	public static void openBrowser(Context context, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Throws ActivityNotFoundException when no app handles the link; it is not caught here.
		context.startActivity(intent);
	}

	/**
	 * Lets the user pick the mail app from a chooser.
	 */
	public static void sendEmail(Context context, String[] address, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The mail type keeps the chooser to apps that take mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, address);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// A null title leaves the system's default chooser title.
		context.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Opens the messaging app with the text filled in and no recipient.
	 */
	public static void sendSms(Context context, String message) {
		// "smsto:" with no number opens a new message with no recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", message);
		context.startActivity(intent);
	}

	/**
	 * Opens the dialer with the number filled in; the call itself is left to the user.
	 */
	public static void startDialPhone(Context context, String phone) {
		// ACTION_DIAL needs no call permission; the number is appended as given.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
