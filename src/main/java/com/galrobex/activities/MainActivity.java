package com.galrobex.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galrobex.settings.SettingsPref;

/**
 * Router (not the launcher, which is VideoLoadingActivity): the first launch goes to city selection
 * and later launches go straight to the weather details. This activity always finishes itself.
 */
public class MainActivity extends LicenseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (SettingsPref.isFirstLaunch(this)) {
			// The flag is cleared before navigating, so the picker shows only once.
			SettingsPref.setFirstLaunch(this, false);
			startSelectCityScreen();
		} else {
			startWeatherDetailActivity();
		}
		finish();

	}

	private void startSelectCityScreen() {
		Intent intent = new Intent(this, SelectWeatherActivity.class);
		startActivity(intent);
	}

	private void startWeatherDetailActivity() {
		Intent intent = new Intent(this, WeatherDetailActivity.class);
		startActivity(intent);
	}
}
