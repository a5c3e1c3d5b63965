package com.galrobex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.bralarex.R;

/**
 * Base activity for all screens, with hooks for a market license check. The unlicensed dialog
 * offers a choice to buy or quit.
 */
public class LicenseActivity extends Activity {
	// generate your own 20 random bytes, and put them here

	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	private Handler mHandler;

	private static final int S_DIALOG = 333;

	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	// your public licensing key
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only S_DIALOG is built here. Other ids go to the default handler.
		return id == S_DIALOG ? new AlertDialog.Builder(this).setTitle(R.string.unlicensed_dialog_title).setMessage(R.string.unlicensed_dialog_body)
				.setCancelable(false).setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
						startActivity(marketIntent);
					}
				}).setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create()

		: super.onCreateDialog(id);
	}

	/**
	 * The progress spinner is turned on here and turned off in displayResult.
	 */
	private void doCheck() {
		setProgressBarIndeterminateVisibility(true);
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	private void displayResult(final String result) {
		// License callbacks may come from a background thread, so the UI change is posted to
		// mHandler.
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
			}
		});
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		/**
		 * Each callback returns early if the activity is finishing, so no dialog is shown on a
		 * dying window.
		 */
		public void allow() {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should allow user access.
			try {
				// dismissDialog throws if the dialog was never shown, so the exception is caught.
				dismissDialog(S_DIALOG);
			} catch (Exception e) {
				e.printStackTrace();
			}
			displayResult(getString(R.string.allow));
		}

		public void dontAllow() {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			displayResult(getString(R.string.allow));
			// Should not allow access: show a dialog that takes the user to Market.
			showDialog(S_DIALOG);
		}

		public void applicationError(final ApplicationErrorCode errorCode) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// The license checker library was set up or called incorrectly.
			String result = String.format(getString(R.string.application_error), errorCode);
			displayResult(result);
			showDialog(S_DIALOG);
		}
	}
}
