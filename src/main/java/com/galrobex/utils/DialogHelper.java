package com.galrobex.utils;

import android.app.Activity;
import android.content.Context;

import com.jd.ui.DialogView;

/**
 * Holds one loading (progress) dialog for its owner; the work is done by DialogView. The context
 * must be an Activity and the calls must come from the UI thread.
 */
public class DialogHelper {

	/**
	 * One DialogView per helper, so closeLoadingDialog closes what this helper showed.
	 */
	private final DialogView dialogView = new DialogView();

	/**
	 * Shows the spinner without a message.
	 */
	public void showLoadingDialog(Context context) {
		showLoadingDialog(context, null);
	}

	public void showLoadingDialog(Context context, String message) {
		// The cast throws ClassCastException for a context that is not an Activity.
		dialogView.showProgressDialog((Activity) context, message);
	}

	public void closeLoadingDialog() {
		dialogView.closeProgress();
	}
}
