package com.galrobex.utils;

import android.content.Context;

import com.jd.utils.Utils;

/**
 * Lets the settings screens, which import android.content.Intent, reach Utils.Intent by a short
 * name.
 */
public class IntentUtils {

	public static void sendEmail(Context context, String[] address, String subject, String text) {
		// The arguments pass through unchanged; address holds the recipients.
		Utils.Intent.sendEmail(context, address, subject, text);
	}
}
