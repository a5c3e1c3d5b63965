/*
 * Opens BrowserActivity with a URL extra, then calls its WebViewClient by hand as the WebView
 * would, checking that the URL is loaded, that a followed link stays inside the WebView instead of
 * starting another activity, and that a loading dialog shows from page start to page finish.
 */
package com.galrobex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrobex.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 9: the browser screen.
 */
@RunWith(AppTestRunner.class)
public class BrowserActivityTest {

	@Test
	public void loadsTheGivenUrlKeepsLinksInsideAndShowsLoadingPerPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
				.putExtra(BrowserActivity.EXTRA_URL, "http://www.vendor.example");
		BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		// The WebView is taken as the first child of the content frame, so the screen must set it
		// directly as its content view.
		WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://www.vendor.example", shadow.getLastLoadedUrl());

		// The page events as the WebView reports them.
		WebViewClient client = shadow.getWebViewClient();
		// A true result means the client handled the link itself; the next two checks show it
		// loaded in place and opened no other screen.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.vendor.example/apps"));
		assertEquals("http://www.vendor.example/apps", shadow.getLastLoadedUrl());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		client.onPageStarted(web, "http://www.vendor.example/apps", null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		client.onPageFinished(web, "http://www.vendor.example/apps");
		assertFalse(loading.isShowing());
	}
}
