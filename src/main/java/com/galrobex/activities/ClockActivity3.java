/*
 * Sets preview image c3 when the inherited preview view exists; a chosen city opens the theme list
 * for widget type 3.
 */
package com.galrobex.activities;

import android.os.Bundle;

import com.bralarex.R;

public class ClockActivity3 extends WidgetLockedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(ivWidgetPreview != null) {
			ivWidgetPreview.setImageResource(R.drawable.previewc3);
		}
	}

	@Override
	protected void openThemeScreen() {
		ThemeActivity.open(this, 3);
	}
}
