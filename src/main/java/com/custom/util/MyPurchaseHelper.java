package com.custom.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Wraps IabHelper for a single subscription SKU. Every outcome goes through OnPurchaseListener:
 * failures reach onFail with the message text, and successes reach onSuccess with one of the MSG_
 * constants.
 */
public class MyPurchaseHelper {

	public static final String MSG_ALREADY_PURCHASED = "msg_already_purchased";
	public static final String MSG_INITIAL_INVENTORY_FINISH = "msg_intial_inventory_finish";
	public static final String MSG_PURCHASE_FINISH = "msg_purchase_finish";
	private String TAG = "log_tag";

	static final int RC_REQUEST = 10001; // arbitrary request code for the
											// purchase flow
	private static final String SKU_WEATHER_UNDERGROUND = "wunderground";

	private IabHelper mHelper;
	/**
	 * Only a successful inventory query sets this. Until that query returns, a click starts the
	 * purchase flow even if the subscription is already owned.
	 */
	private boolean weather_underground_already_purchased = false;
	private Activity mActivity;
	private OnPurchaseListener onPurchaseListener;

	public MyPurchaseHelper(Activity activity, OnPurchaseListener listener) {
		mActivity = activity;
		this.onPurchaseListener = listener;
		// Setup is asynchronous, so mHelper exists when the constructor returns but billing is not
		// ready yet.
		init();
	}

	public static interface OnPurchaseListener {
		void onSuccess(String data);

		void onFail(String data);
	}

	// Callback for when a purchase is finished
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.e(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// On failure the purchase is not examined; complain reports the result through onFail.
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// A finished purchase of any other SKU produces no callback at all.
			if (purchase.getSku().equals(SKU_WEATHER_UNDERGROUND)) {
				Log.d(TAG, "Infinite gas subscription purchased.");
				onPurchaseListener.onSuccess(MSG_PURCHASE_FINISH);
			}

		}
	};

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Check whether the subscription is already owned.
			Purchase weatherUnderground = inventory.getPurchase(SKU_WEATHER_UNDERGROUND);
			if (weatherUnderground != null) {
				Log.e("log_tag", "weatherUnderground: " + weatherUnderground.toString());
				weather_underground_already_purchased = true;
				// Both outcomes of a successful query go to onSuccess, so callers tell them apart
				// only by the message constant.
				onPurchaseListener.onSuccess(MSG_ALREADY_PURCHASED);
			} else {
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
				onPurchaseListener.onSuccess(MSG_INITIAL_INVENTORY_FINISH);
			}
		}
	};

	private void init() {

		/* base64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY
		 * (that you got from the Google Play developer console). This is not
		 * your developer public key, it's the *app-specific* public key. */
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY".trim();

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(mActivity, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener will be
		// called
		// once setup completes.
		Log.d(TAG, "Starting setup...");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");
				Log.e("log_tag", "result: " + result);
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				// Inventory is queried only after setup succeeds. After a setup failure, no
				// inventory callback ever arrives.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	// Starts the subscription purchase flow unless it is already owned
	public void onSubscriptionPurchaseClick() {

		// Unsupported devices get a toast and onFail before the owned flag is checked.
		if (!mHelper.subscriptionsSupported()) {
			toast("Subscriptions not supported on your device yet. Sorry!");
			complain("Subscriptions not supported on your device yet. Sorry!");
			return;
		}

		if (weather_underground_already_purchased) {
			onPurchaseListener.onSuccess(MSG_ALREADY_PURCHASED);
			return;
		}

		// Reads the helper's in-progress flag directly. A click while another helper operation
		// runs is refused with onFail rather than queued.
		if (mHelper.mAsyncInProgress) {
			complain("Task already running!");
			return;
		}

		// An empty developer payload is sent with the purchase.
		String payload = "";

		Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
		// Launched as a subscription ("subs"). The result arrives in mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(mActivity, SKU_WEATHER_UNDERGROUND, "subs", RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	private void toast(String string) {
		Toast.makeText(mActivity, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Logs the message and forwards it to onFail. Unlike toast, nothing is shown to the user.
	 */
	protected void complain(String string) {
		Log.e(TAG, string);
		onPurchaseListener.onFail(string);
	}

}
