// Stand-in for the ad service's AdView (com.google.ads, the AdMob SDK): a view that loads and shows
// ads. No network: each loadAd reports one received ad (the view itself) to the listener at once.
// It shows as a plain grey banner of the banner's height.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {

	private static final int BANNER_HEIGHT_DP = 50;

	private AdListener adListener;

	/**
	 * The size and publisher id are not used: the stand-in asks no server and draws no content.
	 */
	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
		setBackgroundColor(0xFF9E9E9E);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
