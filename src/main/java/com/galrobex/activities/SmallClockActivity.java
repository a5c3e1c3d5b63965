/*
 * Activity that adds to BaseActivity only a theme screen opened through ThemeActivity.open with
 * the argument 4.
 */
package com.galrobex.activities;

import android.os.Bundle;

public class SmallClockActivity extends BaseActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void openThemeScreen() {
		ThemeActivity.open(this, 4);
	}
}
