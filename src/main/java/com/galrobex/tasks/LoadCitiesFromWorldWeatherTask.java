package com.galrobex.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.galrobex.dao.WeatherFacade;
import com.galrobex.utils.DialogHelper;
import com.galrobex.weather.vo.CityDetail;

import java.util.ArrayList;

/**
 * Shows a loading dialog for the whole fetch; onPostExecute only closes the dialog, so callers get
 * the loaded list by overriding it (calling super).
 */
public class LoadCitiesFromWorldWeatherTask extends AsyncTask<String, Void, ArrayList<CityDetail>>{
	
	private final DialogHelper dHelper = new DialogHelper();
	private Context mContext;
	
	public LoadCitiesFromWorldWeatherTask(Context context) {
		mContext = context;
	}

	
	@Override
	protected void onPreExecute() {
		dHelper.showLoadingDialog(mContext);
	}	
	
	@Override
	protected ArrayList<CityDetail> doInBackground(String... cityParams) {
		// Expects at least two parameters, passed straight through to the facade; fewer throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		return WeatherFacade.loadCitiesFromWorldWeather(cityParams[0], cityParams[1]);
	}


	@Override
	protected void onPostExecute(ArrayList<CityDetail> result) {
		dHelper.closeLoadingDialog();
	}


}
