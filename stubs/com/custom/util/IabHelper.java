// Stand-in for the app store's in-app billing helper IabHelper (com.custom.util). There is no store:
// setup succeeds, the inventory owns nothing and every purchase flow ends unpaid. Only a test's own
// call to setOwnedForTest makes an sku owned. Each operation reports to its listener before it
// returns.
package com.custom.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class IabHelper {

	private static final String TAG = "IabHelper";

	/**
	 * The sku a test has marked owned; nothing in the app sets it.
	 */
	private static String ownedSkuForTest;

	/**
	 * Read by callers before they start a flow. Every operation here has finished when it returns,
	 * so none is ever in progress.
	 */
	public boolean mAsyncInProgress = false;

	private boolean debugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * The context and key are not used: the stand-in binds to no store and checks no signature.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Test hook, for tests only: marks sku as the one owned item, so that later inventory queries
	 * report it; null owns nothing again.
	 */
	public static void setOwnedForTest(String sku) {
		ownedSkuForTest = sku;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("Setup successful.");
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	public boolean subscriptionsSupported() {
		// Fixed true here; the library's helper answers with what setup found.
		return true;
	}

	/**
	 * Works before startSetup, unlike the library's, which throws IllegalStateException.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory(ownedSkuForTest);
		logDebug("Inventory queried, owned: " + ownedSkuForTest);
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory);
	}

	/**
	 * The flow ends unpaid: the listener gets a failed result and no purchase.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Purchase flow for " + sku + " (" + itemType + ") ended unpaid.");
		listener.onIabPurchaseFinished(new IabResult(false, "Purchase of " + sku + " cancelled, not paid."), null);
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}
}
