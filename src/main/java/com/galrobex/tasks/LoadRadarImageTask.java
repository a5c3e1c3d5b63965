package com.galrobex.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.galrobex.dao.WeatherFacade;
import com.galrobex.settings.SettingsPref;
import com.galrobex.utils.DialogHelper;

/**
 * Fetches the radar bitmap for the saved city while a loading dialog is shown; callers get the
 * bitmap by overriding onPostExecute (calling super closes the dialog).
 */
public class LoadRadarImageTask extends AsyncTask<Void, Void, Bitmap>{
	
	private final DialogHelper dHelper = new DialogHelper();
	private Context mContext;
	
	public LoadRadarImageTask(Context context) {
		mContext = context;
	}

	
	@Override
	protected void onPreExecute() {
		dHelper.showLoadingDialog(mContext, "Loading radar image..");
	}

	
	@Override
	protected Bitmap doInBackground(Void... params) {
		// Stays null when no city is saved, so callers must handle a null bitmap.
		Bitmap bmp = null;
		String city = SettingsPref.getSettingsCity(mContext);
		String region = SettingsPref.getSettingsRegion(mContext);
		if(city != null && !city.equals("")){
			bmp = WeatherFacade.loadRadarImage(city, region);
			return bmp;
		}
		return bmp;
	}


	@Override
	protected void onPostExecute(Bitmap result) {
		// The dialog is closed whether or not a bitmap was loaded.
		dHelper.closeLoadingDialog();
	}
	
	
}
