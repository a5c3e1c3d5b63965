/*
 * Shared city-picker screen for widget setup: on create it loads the base layout, wires the
 * search, location and exit buttons, reads the widget id from the launching intent, and pre-fills
 * the city field from the saved city and region. Search looks up cities matching the typed text in
 * a background task and shows a pick list, while the location button turns the device position
 * into a city and country. Both paths store the choice through SettingsPref and then call
 * openThemeScreen, which each subclass supplies. A result coming back from the next screen is
 * passed on, with the widget id attached when it is OK.
 */
package com.galrobex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.jd.utils.Utils;
import com.galrobex.settings.SettingsPref;
import com.galrobex.tasks.LoadCitiesFromWorldWeatherTask;
import com.galrobex.utils.DialogHelper;
import com.galrobex.utils.LocationUpdateHandler;
import com.galrobex.utils.LocationUtils;
import com.galrobex.weather.vo.CityDetail;
import com.bralarex.R;

import java.util.ArrayList;

public abstract class BaseActivity extends LicenseActivity implements View.OnClickListener {
	/**
	 * Read from the launching intent's EXTRA_APPWIDGET_ID, falling back to INVALID_APPWIDGET_ID,
	 * and sent back in the OK result.
	 */
	protected int widgetId;
	private EditText editCity;
	/**
	 * Holds the text pre-filled at create time, so a search on unchanged text can skip the lookup.
	 */
	private String savedQuery;
	private final DialogHelper dHelper = new DialogHelper();
	private Dialog searchResultDialog;
	/**
	 * Must be set before super.onCreate runs; when true, none of the layout, button, widget id or
	 * pre-fill setup happens and editCity stays null.
	 */
	public boolean isLayoutOverride = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isLayoutOverride) {
			setContentView(R.layout.view_base);
			initView();
			getWidgetId();

			String cityName = SettingsPref.getSettingsCity(this);
			String regionName = SettingsPref.getSettingsRegion(this);
			StringBuilder sb = new StringBuilder();
			
			// Example: city "Paris" and region "France" give "Paris, France"; a null city with
			// region "France" gives "France"; a null or empty region is dropped.
			if (cityName != null) {
				sb.append(cityName);
				if(regionName != null && !regionName.equals("")) {
					sb.append(", " + regionName);
				}
			}
			else {
				if(regionName != null && !regionName.equals("")) {
					sb.append(regionName);
				}
			}
			savedQuery = sb.toString();
			
			editCity = (EditText) findViewById(R.id.editCity);
			editCity.setText(sb.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard attached to the city field before the lookup starts.
			imm.hideSoftInputFromWindow(editCity.getWindowToken(), 0);
			loadCitiesFromWorldWeather();
			break;
		case R.id.btnLocation:
			loadCityNameFromLocation();
			break;
		case R.id.btnExit:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_CANCELED before closing.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK from the next screen is forwarded with widgetId attached; any other code cancels
		// this screen too, and both branches finish it.
		if (resultCode == RESULT_OK) {
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(Activity.RESULT_OK, resultValue);
			finish();
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Called once a city is settled, whether by an unchanged query, a pick from the list or the
	 * device location.
	 */
	protected abstract void openThemeScreen();

	private void loadCitiesFromWorldWeather() {
		// Without a network only a toast is shown and nothing is stored.
		if (!Utils.Network.isOn(this)) {
			Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
		} else {
			String city = editCity.getText().toString();
			
			// Example: pre-filled "Paris, France" searched without edits opens the theme screen
			// directly, with SettingsPref left as it was.
			if (savedQuery != null && !savedQuery.equals("") && savedQuery.equals(city)) {
				openThemeScreen();
			} else {
				// Empty text starts no lookup and shows no message.
				if (city != null && !city.equals("")) {
					LoadCitiesFromWorldWeatherTask task = new LoadCitiesFromWorldWeatherTask(this) {
						protected void onPostExecute(java.util.ArrayList<CityDetail> result) {
							super.onPostExecute(result);
							// A null or empty result shows the not-found toast; otherwise the user
							// picks from a list.
							if (result == null || result.size() <= 0) {
								Toast.makeText(BaseActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
							} else {
								if (result.size() > 0) {
									showSearchResultCitiesDialog(result);
								} else {
									Toast.makeText(BaseActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
								}
							}
						};
					};
					// The typed text goes as the first task parameter, with an empty string as the
					// second.
					task.execute(new String[] { city, "" });
				}
			}

		}
	}

	private void loadCityNameFromLocation() {
		// The loading dialog opened here is closed at the end of both listener callbacks.
		dHelper.showLoadingDialog(this);
		final LocationUpdateHandler locationUpdateHandler = new LocationUpdateHandler(this);
		locationUpdateHandler.setLocationUpdateListener(new LocationUpdateHandler.LocationUpdate() {

			@Override
			public void onLocationFindSuccess(Location location) {
				// On success the city name is stored with the country as region, the theme screen
				// opens, and useCity is set to false, unlike a list pick, which sets it to true.
				String cityName = locationUpdateHandler.getCityName(location);
				if (cityName == null || cityName.equals("")) {
					Toast.makeText(BaseActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
				} else {
					SettingsPref.setSettingsCity(BaseActivity.this, cityName);
					SettingsPref.setSettingsRegion(BaseActivity.this, locationUpdateHandler.getCountryName(location));
					Log.e("log_tag", "location(base activity): "+locationUpdateHandler.getCountryName(location));
					openThemeScreen();
					SettingsPref.useCity(BaseActivity.this, false);
				}
				dHelper.closeLoadingDialog();
			}

			public void onLocationFindError(String error) {
				// A missing provider shows a dialog leading to the system location settings; any
				// other error retries with LocationUtils.getAccurateLocation and stores the result
				// the same way, plus a short toast with the city name.
				if (error.equals(LocationUpdateHandler.ERROR_PROVIDER_NOT_FOUND)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);

					// set title
					alertDialogBuilder.setTitle("Location Settings");

					// set dialog message
					alertDialogBuilder
							.setMessage("This application requires enable network connection to work properly.please make sure you enable this in your device settings")
							.setCancelable(false)
							.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// open the device location settings
									BaseActivity.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							}).setNegativeButton("Back", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();
								}
							});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				} else {
					Location location = LocationUtils.getAccurateLocation(getApplicationContext());
					String cityName = locationUpdateHandler.getCityName(location);

					if (cityName == null || cityName.equals("") ) {
						Toast.makeText(BaseActivity.this, R.string.cant_fin_your_location, Toast.LENGTH_LONG).show();
					} else {
						SettingsPref.setSettingsCity(BaseActivity.this, cityName);
						SettingsPref.setSettingsRegion(BaseActivity.this, locationUpdateHandler.getCountryName(location));
						openThemeScreen();
						SettingsPref.useCity(BaseActivity.this, false);
						Toast.makeText(BaseActivity.this, cityName, Toast.LENGTH_SHORT).show();
					}
				}
				// Runs for both error branches, including after the settings dialog is shown.
				dHelper.closeLoadingDialog();
			}
		});
		locationUpdateHandler.requestForLocation();
	}

	/**
	 * Must run after setContentView, since it looks up the three buttons in view_base and routes
	 * them to onClick.
	 */
	private void initView() {
		Button btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);

		Button btnLocation = (Button) findViewById(R.id.btnLocation);
		btnLocation.setOnClickListener(this);

		Button btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);

	}

	/**
	 * Row index equals result index, so the clicked position selects result.get(position); a pick
	 * sets useCity to true, stores city and country, and opens the theme screen, while the cancel
	 * button only closes the dialog.
	 */
	public void showSearchResultCitiesDialog(final ArrayList<CityDetail> result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select from Result");
		builder.setIcon(0);

		ListView listView = new ListView(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// searchResultDialog is assigned only after create() runs below, so the click handler reads
				// the field instead of a local variable.
				if (searchResultDialog != null) {
					searchResultDialog.dismiss();
				}
				SettingsPref.useCity(BaseActivity.this, true);
				SettingsPref.setSettingsCity(BaseActivity.this, result.get(position).cityName);
				SettingsPref.setSettingsRegion(BaseActivity.this, result.get(position).countryName);
				openThemeScreen();
			}
		});

		String[] strings = new String[result.size()];
		for (int i = 0; i < result.size(); i++) {
			// Example: a result with city "Paris" and country "France" shows as "Paris,\nFrance".
			strings[i] = result.get(i).cityName + ",\n" + result.get(i).countryName;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strings);
		listView.setAdapter(adapter);

		builder.setView(listView);

		builder.setPositiveButton(getString(R.string.cancel), null);
		searchResultDialog = builder.create();
		// Any exception thrown by show() is printed and swallowed.
		try {
			searchResultDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Leaves INVALID_APPWIDGET_ID when the intent carries no widget id.
	 */
	private void getWidgetId() {
		Intent intent = getIntent();
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}
}
