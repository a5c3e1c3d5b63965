package com.galrobex.activities;

import android.os.Bundle;

import com.bralarex.R;

/**
 * This clock uses preview c4 but opens the theme list for widget type 6, not 4.
 */
public class ClockActivity4 extends WidgetLockedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(ivWidgetPreview != null) {
			ivWidgetPreview.setImageResource(R.drawable.previewc4);
		}
		
	}

	@Override
	protected void openThemeScreen() {
		ThemeActivity.open(this, 6);
	}
}
