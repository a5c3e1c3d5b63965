/*
 * Preference-based settings screen built from an XML resource, where most values are saved by the
 * preferences themselves and the listeners add side effects in SettingsPref. Toggling device
 * location enables or disables the typed city and region and flags the location as changed. A
 * typed city is not stored directly: it starts a network search, and the city and region are saved
 * only when a row in the result dialog is picked. The weather service value seen at opening is
 * kept so a later pick can be flagged as changed or unchanged.
 */
package com.galrobex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.custom.util.UsCityDetail;
import com.jd.utils.Utils;
import com.galrobex.settings.SettingsPref;
import com.galrobex.tasks.LoadCitiesFromWorldWeatherTask;
import com.galrobex.utils.IntentUtils;
import com.galrobex.weather.VideoHolder;
import com.galrobex.weather.vo.CityDetail;
import com.bralarex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SettingsPrefActivity extends PreferenceActivity {
	/**
	 * Held so a row click can close the dialog that contains the list.
	 */
	private AlertDialog	searchResultDialog;
	/**
	 * Weather service value when the screen opened; choosing it again clears the changed flag.
	 */
	private String oldWeatherServiceValue = "";
	CheckBoxPreference myLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		initWidgets();
		// Read after initWidgets, but listeners fire only on user changes, which come later, so
		// the comparison always sees this value.
		oldWeatherServiceValue = SettingsPref.getWeatherService(this);
	}

	private void initWidgets() {
		final EditTextPreference cityLocation = (EditTextPreference) findPreference(getString(R.string.key_city_location));
		final EditTextPreference regionLocation = (EditTextPreference) findPreference(getString(R.string.key_region_location));
		myLocation = (CheckBoxPreference) findPreference(getString(R.string.key_my_location));
		myLocation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Any toggle marks the location as changed; returning true lets the checkbox save
				// its new state.
				SettingsPref.updateLocationChanged(SettingsPrefActivity.this, true);
				Boolean isChecked = (Boolean) newValue;
				// Typed city and region are usable only while device location is off.
				cityLocation.setEnabled(!isChecked);
				regionLocation.setEnabled(!isChecked);
				return true;
			}
		});

		// Initial enablement mirrors the saved checkbox state.
		cityLocation.setEnabled(!myLocation.isChecked());
		regionLocation.setEnabled(!myLocation.isChecked());

		cityLocation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				loadCitiesFromWorldWeather((String) newValue);
				// Returning false stops the preference from saving the typed text; the city is
				// saved only from the search result dialog.
				return false;
			}
		});

		regionLocation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// A typed region is saved by the preference and flags the location as changed.
				SettingsPref.updateLocationChanged(SettingsPrefActivity.this, true);
				return true;
			}
		});

		Preference support = findPreference(getString(R.string.key_support));
		// The support entry stays only for subscribers; otherwise it is removed from the "more"
		// category, which must contain it.
		if (SettingsPref.isSubscribedWUnderground(this)) {
			support.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					IntentUtils.sendEmail(SettingsPrefActivity.this, new String[] { "support@vendor.example" }, "", "");
					return true;
				}
			});
		}else{
			PreferenceCategory category = (PreferenceCategory) findPreference (getString(R.string.category_more));
			category.removePreference(support);
		}

	
		Preference visit = findPreference(getString(R.string.key_visit));
		visit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startBrowserActivity();
				return true;
			}
		});

		ListPreference refreshInterval = (ListPreference) findPreference(getString(R.string.key_refresh_interval));
		refreshInterval.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// List values arrive as strings of minutes, such as "60", and are parsed; a
				// non-numeric entry throws NumberFormatException.
				int timeInMin = Integer.valueOf((String) newValue);
				// Built only for the log line below.
				Date date = new Date(0, 0, 0, 0, timeInMin);
				Calendar updateInterval = Calendar.getInstance();
				updateInterval.set(Calendar.SECOND, 0);
				// Logs the time of the next update, now with seconds cleared plus the interval, e.g.
				// 10:42:37 + 60 becomes 11:42:00. The interval key stores the minutes: the list does
				// not store a value picked again, so the minutes are written here too.
				updateInterval.add(Calendar.MINUTE, timeInMin);
				Log.e("log_tag", date.toString() + "\n" + updateInterval.toString());
				SettingsPref.setWeatherInterval(SettingsPrefActivity.this, timeInMin);
				return true;
			}
		});

		ListPreference background = (ListPreference) findPreference(getString(R.string.key_background));
		// The stored boolean is written as "true" or "false", so the list entry values must be
		// those strings.
		background.setValue((SettingsPref.useVideoBackground(getApplicationContext()) + ""));
		background.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// parseBoolean gives true only for "true", ignoring case; any other value means no
				// video.
				boolean useVideo = Boolean.parseBoolean((String) newValue);
				if (useVideo) {
					// When the video must be loaded first, nothing is saved here; returning true
					// still shows "video" as selected. The check looks in the video folder for the
					// size of this display.
					VideoHolder.INSTANCE.calculateCurrentVideoSize(SettingsPrefActivity.this);
					if (VideoHolder.INSTANCE.needUpdate()) {
						Intent intent = new Intent(SettingsPrefActivity.this, VideoLoadingActivity.class);
						intent.putExtra("is_from_setting", true);
						startActivity(intent);
					} else {
						SettingsPref.setBackground(SettingsPrefActivity.this, useVideo);
					}
				} else {
					SettingsPref.setBackground(SettingsPrefActivity.this, useVideo);
				}
				return true;
			}
		});

		ListPreference weatherService = (ListPreference) findPreference(getString(R.string.key_weather_service));
		// Only subscribers can change the weather service.
		weatherService.setEnabled(SettingsPref.isSubscribedWUnderground(this));
		weatherService.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String newValueStr = (String) newValue;
				// The flag compares against the value at opening, not the previous pick, so
				// switching away and back within one visit clears it.
				if(newValueStr.equals(oldWeatherServiceValue)) {
					SettingsPref.updateWeatherServiceChanged(SettingsPrefActivity.this, false);
				} else {
					SettingsPref.updateWeatherServiceChanged(SettingsPrefActivity.this, true);
				}
				return true;
			}
		});
	}

	private void loadCitiesFromWorldWeather(String city) {
		// Without a network a toast is shown; a null or empty city starts nothing.
		if (!Utils.Network.isOn(SettingsPrefActivity.this)) {
			Toast.makeText(SettingsPrefActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
		} else if (city != null && !city.equals("")) {
			LoadCitiesFromWorldWeatherTask task = new LoadCitiesFromWorldWeatherTask(SettingsPrefActivity.this) {
				@Override
				protected void onPostExecute(ArrayList<CityDetail> result) {
					super.onPostExecute(result);
					// A null or empty result shows the "can't find" toast; any hit opens the pick
					// dialog.
					if (result != null && result.size() > 0) {
						if (result.size() > 0) {
							Log.e("log_tag", "city list loaded here");
							showSearchResultCitiesDialog(result);
						}
						else {
							Toast.makeText(SettingsPrefActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(SettingsPrefActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
					}
				}
			};
			// The task receives the city and an empty second argument.
			task.execute(new String[] { city, "" });
		}
	}

	public void  showSearchResultCitiesDialog(final ArrayList<CityDetail>result)
	{
		final UsCityDetail usCityDetail=new UsCityDetail();
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Select from Result");
		builder.setIcon(0);
		ListView listView=new ListView(SettingsPrefActivity.this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// searchResultDialog is the dialog created below; it is closed as soon as a row is picked.
				if (searchResultDialog != null) {
					searchResultDialog.dismiss();
				}
				String region;
				// A US match is stored as state code, comma, country; other matches store the
				// country alone.
				if(result.get(position).countryName.equals("United States Of America")){
					region = usCityDetail.getStateCode(result.get(position).region)+","+result.get(position).countryName;
				}else{
					region = result.get(position).countryName;
				}
				// Picking a row switches to typed-city mode and saves city and region directly,
				// not through the preferences' change listeners.
				SettingsPref.useCity(SettingsPrefActivity.this, true);
				SettingsPref.setSettingsCity(SettingsPrefActivity.this, result.get(position).cityName);
				SettingsPref.setSettingsRegion(SettingsPrefActivity.this, region);
			}
		});

		// Labels are built in result order, so a list position indexes the same CityDetail; US
		// rows read city, state code and country, others city and country, each with a line break
		// before the country.
		String[] strings=new String[result.size()];
		for(int i=0;i<result.size();i++)
			if(result.get(i).countryName.equals("United States Of America"))
				strings[i]=result.get(i).cityName+", "+usCityDetail.getStateCode(result.get(i).region)+",\n"+result.get(i).countryName;
			else strings[i]=result.get(i).cityName+",\n"+result.get(i).countryName;

		ArrayAdapter<String> adapter=new ArrayAdapter<String>(SettingsPrefActivity.this, android.R.layout.simple_list_item_1,strings);
		listView.setAdapter(adapter);
		builder.setView(listView);
		// The cancel button has no listener and only closes the dialog.
		builder.setPositiveButton(getString(R.string.cancel), null);
		searchResultDialog=builder.create();
		searchResultDialog.show();
	}
	/**
	 * Opens the in-app BrowserActivity with a fixed URL passed as an extra.
	 */
	private void startBrowserActivity() {
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra(BrowserActivity.EXTRA_URL, "http://www.vendor.example");
		startActivity(intent);
	}
}
