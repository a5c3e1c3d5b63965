package com.galrobex.activities;

import android.os.Bundle;

/**
 * The forecast widget uses the shared city picker and opens the theme list for widget type 5.
 */
public class ForecastsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void openThemeScreen() {
		ThemeActivity.open(this, 5);
	}

}
