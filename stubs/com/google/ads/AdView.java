// Stand-in for the ad service's AdView (com.google.ads, the AdMob SDK): a view that loads and shows
// ads. No network: each loadAd reports one received ad (the view itself) to the listener at once.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener adListener;

	/**
	 * The size and publisher id are not used: the stand-in asks no server and draws no content.
	 */
	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}
}
