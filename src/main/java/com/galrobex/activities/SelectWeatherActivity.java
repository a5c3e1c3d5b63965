/*
 * Entry screen built on the shared city picker that passes straight to weather details when the
 * location is already known. This happens when my-location is enabled and the accurate location
 * has non-zero latitude and longitude, or when a non-empty city is saved. Otherwise the picker
 * stays open, and any later choice also opens details and finishes this screen.
 */
package com.galrobex.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.galrobex.settings.SettingsPref;
import com.galrobex.utils.LocationUtils;

public class SelectWeatherActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Location location = LocationUtils.getAccurateLocation(this);
		if (SettingsPref.useMyLocation(getApplicationContext()) && location.getLatitude() != 0 && location.getLongitude() != 0) {
			openThemeScreen();
		} else {
			String cityName = SettingsPref.getSettingsCity(getApplicationContext());
			if (cityName != null && !cityName.equals("")) {
				openThemeScreen();
			}
		}
	}

	@Override
	protected void openThemeScreen() {
		startWeatherDetailActivity();
		finish();
	}

	private void startWeatherDetailActivity() {
		Intent intent = new Intent(this, WeatherDetailActivity.class);
		startActivity(intent);
	}
}
