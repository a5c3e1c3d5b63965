/*
 * One loop in start drives the run: each pass builds the activity named by the current intent,
 * waits for background work through AppTestRunner.letAppRun, prints the visible texts through
 * print, then takes the next intent the app started. It stops when the app has started no further
 * activity.
 */
package com.galrobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: does the phone launcher's part under Robolectric. It resolves the
 * MAIN/LAUNCHER activity of the manifest, starts it, lets the app run and follows each screen the
 * app opens, printing what every screen shows. Run by the README's start command.
 */
@RunWith(AppTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// If the manifest declares no launcher activity, resolveActivity gives null and the run
		// ends here with an exception.
		ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
		intent.setClassName(launcher.packageName, launcher.name);
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			AppTestRunner.letAppRun();
			// The finished mark shows a screen that closed itself during setup or during the
			// background work.
			System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
			print(activity.getWindow().getDecorView(), "  ");
			// Only the latest dialog is printed, and only while it still shows; earlier dialogs of
			// the same screen are skipped.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  dialog:");
				print(dialog.getWindow().getDecorView(), "    ");
			}
			// The latest toast is kept across the whole run, so a toast from an earlier screen is
			// printed again under later screens until a newer one replaces it.
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	/**
	 * Depth-first walk printing each non-empty TextView; the indent stays the same at every depth,
	 * so the output is flat. A view that is not VISIBLE hides its whole subtree, because the
	 * return comes before the child walk.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
