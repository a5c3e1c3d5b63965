package com.jd.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import junit.framework.Assert;

/**
 * Simple class to work with dialogs. To use the class please
 * consider that calls of {@link #showAlert(Activity, String, String)} and
 * {@link #showProgressDialog(Activity, String, String)} must to be in UI thread.
 * 
 * 
 */
public class DialogView {
	private static final String ASSERT_WRONG_THREAD = "You can show dialog only from UI thread";
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;

	public void closeAlert() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	public void closeProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showAlert(Activity activity, String title) {
		showAlert(activity, title, null);
	}

	public void showAlert(Activity activity, String title, String message) {
		showAlert(activity, title, message, null, null);
	}

	public void showAlert(Activity activity, String title, String message,
			String positiveButtonText,
			DialogInterface.OnClickListener onClickListenerPositiveButton) {
		showAlert(activity, title, message, positiveButtonText,
				onClickListenerPositiveButton, null, null);
	}

	public void showAlert(Activity activity, String title, String message,
			String positiveButtonText,
			DialogInterface.OnClickListener onClickListenerPositiveButton,
			String negativeButtonText,
			DialogInterface.OnClickListener onClickListenerNegativeButton) {
		// A looper is present on any looper thread, so this check does not strictly prove the UI
		// thread.
		Assert.assertNotNull(ASSERT_WRONG_THREAD, Looper.myLooper());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// Default texts take effect only when the matching listener is given; a button without a
		// listener is never added.
		if (positiveButtonText == null)
			positiveButtonText = activity
					.getString(android.R.string.ok);
		if (negativeButtonText == null)
			negativeButtonText = activity
					.getString(android.R.string.cancel);

		if (onClickListenerPositiveButton != null) {
			builder.setPositiveButton(positiveButtonText, onClickListenerPositiveButton);
		}
		if (onClickListenerNegativeButton != null) {
			builder.setNegativeButton(negativeButtonText, onClickListenerNegativeButton);
		}
		// The previous alertDialog reference is replaced without dismissing it, so closeAlert
		// reaches only the newest one.
		alertDialog = builder.create();
		// Don't show dialog for finished Activity
		if (!activity.isFinishing()) {
			alertDialog.show();
		}
	}

	public void showProgressDialog(Activity activity, String message) {
		showProgressDialog(activity, null, message);
	}

	public void showProgressDialog(Activity activity, String title,
			String message) {
		Assert.assertNotNull(ASSERT_WRONG_THREAD, Looper.myLooper());
		// The dialog is built once per activity; later calls from the same activity only change the
		// title and message.
		if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setOwnerActivity(activity);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		} else {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		// Don't show dialog for finished Activity
		if (!activity.isFinishing()) {
			progressDialog.show();
		}

	}
}
