/*
 * Shows a banner ad inside the activity's adContent layout. createAd must run first, because it
 * stores the activity and layout that the listener later uses, then builds the AdView, attaches
 * the listener and starts loading. Only when an ad arrives does the listener put the banner on
 * screen, and only if SettingsPref reports no subscription. Failed loads and other ad events
 * change nothing.
 */
package com.galrobex.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.galrobex.settings.SettingsPref;
import com.bralarex.R;

public class AdHelper {

	private static final String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
	private AdView adMobView;
	private AdRequest adMobRequest;
	private Activity mActivity;
	private RelativeLayout layout;

	private AdListener adListener = new AdListener() {

		@Override
		public void onReceiveAd(Ad ad) {
			// Clearing first means a repeated onReceiveAd never adds the same view twice, and a
			// subscriber ends up with an empty layout.
			layout.removeAllViews();
			if (!SettingsPref.isSubscribedWUnderground(mActivity)) {
				layout.addView(adMobView);
			}
		}

		@Override
		public void onPresentScreen(Ad ad) {
		}

		@Override
		public void onLeaveApplication(Ad ad) {
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		}

		@Override
		public void onDismissScreen(Ad ad) {
		}
	};

	public void createAd(final Activity activity) {
		mActivity = activity;
		layout = (RelativeLayout) mActivity.findViewById(R.id.adContent);
		adMobView = new AdView(mActivity, AdSize.BANNER, ADMOB_PUBLISHER_ID);
		adMobView.setAdListener(adListener);
		adMobRequest = buildAdMobRequest();
		adMobView.loadAd(adMobRequest);

	}

	public AdRequest buildAdMobRequest() {
		return new AdRequest();
	}
}
