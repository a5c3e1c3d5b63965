/*
 * Loads a list of Weather entries off the main thread, by city name when one was set and otherwise
 * by Location; with neither set, an empty list is returned.
 */
package com.galrobex.tasks;

import android.location.Location;
import android.os.AsyncTask;

import com.galrobex.dao.WeatherFacade;
import com.galrobex.weather.vo.Weather;

import java.util.ArrayList;
import java.util.List;

public class LoadWeatherTask extends AsyncTask<Void, Void, List<Weather>>{

	private String city;
	private Location location;
	
	
	@Override
	protected List<Weather> doInBackground(Void... params) {
		List<Weather> weatherList = new ArrayList<Weather>();
		
		// City wins when both are set; an empty string still counts as set, since only null is
		// checked.
		if(city != null){
			weatherList = WeatherFacade.loadWorldWeather(city);
		}else if(getLocation() != null){
			weatherList = WeatherFacade.loadWorldWeather(getLocation());
		}
		
		return weatherList;
	}

	
	
	public void setCity(String city) {
		this.city = city;
	}

	
	public Location getLocation() {
		return location;
	}



	public void setLocation(Location location) {
		this.location = location;
	}



}
