/*
 * Shows a locked screen to users without the subscription, with a button that opens
 * WeatherInAppActivity. Subscribed users get BaseActivity's normal screen. On resume, if the user
 * has subscribed since the locked screen was shown, the activity restarts itself with the same
 * intent, so the normal screen loads.
 */
package com.galrobex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrobex.settings.SettingsPref;
import com.bralarex.R;

public class WidgetLockedActivity extends BaseActivity {
	
	public ImageView ivWidgetPreview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		if(!(SettingsPref.isSubscribedWUnderground(getApplicationContext()))){
			// isLayoutOverride is set before super.onCreate runs, and onResume reads it again
			// later.
			isLayoutOverride = true;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.widget_locked);
			ivWidgetPreview = (ImageView)findViewById(R.id.ivWidgetPreview);
			ImageView ivGetItNow=(ImageView)findViewById(R.id.ivGetItNow);
			
			ivGetItNow.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(WidgetLockedActivity.this,WeatherInAppActivity.class);
					startActivity(intent);
				}
				
			});
		}else{
			super.onCreate(savedInstanceState);
		}
	}
	
	@Override
	protected void onResume() {
		// Runs once: the flag is cleared before the restart, and a subscribed user never sets it.
		if(isLayoutOverride && SettingsPref.isSubscribedWUnderground(getApplicationContext())){
			isLayoutOverride=false;
			Intent intent = getIntent();
			finish();
			startActivity(intent);
			// No transition animation, so the restart is not visible.
			overridePendingTransition(0, 0);
		}
		super.onResume();
	}
	
	@Override
	protected void openThemeScreen() {
		
	}
}
