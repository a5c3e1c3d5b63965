/*
 * Subscription purchase screen built on MyPurchaseHelper. A progress dialog stays up until the
 * helper reports a result. A tap on the purchase view starts the subscription flow. An existing or
 * completed purchase marks the user as subscribed, selects Weather Underground and closes the
 * screen.
 */
package com.galrobex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.custom.util.MyPurchaseHelper;
import com.galrobex.settings.SettingsPref;
import com.bralarex.R;

public class WeatherInAppActivity extends Activity {

	private MyPurchaseHelper mPurchaseHelper;
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_inapp);
		
		// Closed by the first success or failure callback from the helper.
		mProgressDialog = ProgressDialog.show(this, "", "Please wait...");
		
		mPurchaseHelper = new MyPurchaseHelper(this, new MyPurchaseHelper.OnPurchaseListener() {
			
			@Override
			public void onSuccess(String msg) {
				Log.e("log_tag", "mPurchaseHelper: "+msg);
				dismissProgressDialog();
				// An existing or a new purchase marks the subscription, selects Weather
				// Underground and closes the screen. Any other message leaves the screen open.
				if(msg.equals(MyPurchaseHelper.MSG_ALREADY_PURCHASED)){
					SettingsPref.updateSubscribedWUnderground(WeatherInAppActivity.this, true);
					SettingsPref.setWeatherService(getApplicationContext(), SettingsPref.WEATHER_UNDERGROUND);
					toast("Already Purchased!");
					WeatherInAppActivity.this.finish();
				}else if(msg.equals(MyPurchaseHelper.MSG_PURCHASE_FINISH)){
					SettingsPref.updateSubscribedWUnderground(WeatherInAppActivity.this, true);
					SettingsPref.setWeatherService(getApplicationContext(), SettingsPref.WEATHER_UNDERGROUND);
					toast("Purchased Successfully!");
					WeatherInAppActivity.this.finish();
				}
			}
			
			@Override
			public void onFail(String msg) {
				// A failure only removes the dialog; the screen stays open, so the user can try
				// again.
				dismissProgressDialog();
			}
		});
	}
	
	protected void toast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	public void onPurchaseClick(View v){
		// Uses the helper created in onCreate.
		mPurchaseHelper.onSubscriptionPurchaseClick();
	}
	
	protected void dismissProgressDialog() {
		// Any exception from dismiss is caught and ignored, so a dialog that is already gone does
		// not crash the screen.
		try {
			 mProgressDialog.dismiss();
		} catch (Exception e) {
			
		}
	}
}
