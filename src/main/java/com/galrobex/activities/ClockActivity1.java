package com.galrobex.activities;

import android.os.Bundle;

/**
 * Widget type 1 reuses the shared city picker and opens the theme list for widget type 1.
 */
public class ClockActivity1 extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void openThemeScreen() {
		ThemeActivity.open(this, 1);
	}

}
