/*
 * Reuses the video loading screen but, each time it finishes, opens WeatherDetailActivity instead,
 * for both normal and settings launches.
 */
package com.galrobex.activities;

import android.content.Intent;
import android.os.Bundle;

public class VideoLoadingWeatherDetailActivity extends VideoLoadingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void afterFinishDownload() {
		finish();
		Intent intent = new Intent(this, WeatherDetailActivity.class);
		startActivity(intent);
	}

}
