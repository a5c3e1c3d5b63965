/*
 * Drives one DialogView against activities built by Robolectric and inspects the dialogs it shows
 * through Robolectric shadows. The tests cover an alert's title, message, buttons and click
 * delivery, the reuse of one progress dialog, a fresh progress dialog for a new activity, and a
 * finished activity showing nothing. Closing the alert or progress dialog before anything has been
 * shown must not fail.
 */
package com.jd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.galrobex.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 23: DialogView's alert and progress dialogs.
 */
@RunWith(AppTestRunner.class)
public class DialogViewTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final DialogView view = new DialogView();

	@Test
	public void alertShowsItsButtonsAndProgressReusesOneDialog() {
		final List<Integer> clicks = new ArrayList<Integer>();
		view.showAlert(activity, "Weather", "No network", null, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clicks.add(which);
			}
		});
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Weather", shadowOf(alert).getTitle().toString());
		assertEquals("No network", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Only one listener is passed to showAlert, and only the positive button is shown; the
		// negative button stays hidden.
		assertFalse("no listener, no button", alert.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a message on the main looper, so the looper
		// must idle before the click is recorded.
		ShadowLooper.idleMainLooper();
		assertEquals(AlertDialog.BUTTON_POSITIVE, (int) clicks.get(0));
		view.showAlert(activity, "Again");
		view.closeAlert();
		// closeAlert hides the most recent alert, the one shown by the single-argument call.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		view.showProgressDialog(activity, "Loading...");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		view.showProgressDialog(activity, "Title", "Still loading");
		// A second call for the same activity updates the existing progress dialog with the new
		// title instead of making a new one.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertEquals("Title", shadowOf(progress).getTitle().toString());
		view.closeProgress();
		assertFalse(progress.isShowing());
	}

	@Test
	public void progressFromTheNextActivityIsItsOwn() {
		view.showProgressDialog(activity, "Loading...");
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Once the first activity finishes, its dialog cannot be reused, so the next activity must
		// get a dialog of its own.
		activity.finish();
		Activity next = Robolectric.setupActivity(Activity.class);
		view.showProgressDialog(next, "Loading...");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotSame(first, progress);
		assertSame(next, progress.getOwnerActivity());
		assertTrue(progress.isShowing());
	}

	@Test
	public void finishedActivityShowsNothing() {
		// Closing on a DialogView that has shown nothing must not throw.
		new DialogView().closeAlert();
		new DialogView().closeProgress();
		activity.finish();
		view.showAlert(activity, "Weather");
		view.showProgressDialog(activity, "Loading...");
		// No dialog is recorded at all, so neither call showed anything for the finished activity.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
