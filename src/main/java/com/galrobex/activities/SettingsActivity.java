/*
 * Edits weather, clock, date and unit settings on a plain layout, storing every change in Settings
 * at once. initView fills each button label from the stored value and attaches listeners, then
 * five list dialogs are built once and shown from onClick. Picking a dialog row stores the value
 * and rewrites the button label with the same prefix used at startup. City text is saved on every
 * edit, two radio buttons switch between a typed city and device location, and all widgets are
 * refreshed whenever the screen pauses.
 */
package com.galrobex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.galrobex.settings.Settings;
import com.galrobex.settings.SettingsDate;
import com.galrobex.settings.SettingsTime;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.settings.SettingsWS;
import com.galrobex.settings.WeatherIntervalHolder;
import com.galrobex.themes.vo.WeatherInterval;
import com.galrobex.utils.IntentUtils;
import com.galrobex.widgets.view.WidgetHolder;
import com.bralarex.R;

import java.util.Calendar;

public class SettingsActivity extends LicenseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Kept as fields because the dialog row handlers rewrite these labels after a pick.
	 */
	private Button	btnRefreshWeather, btnClockType, btnUnits, btnDateFormat, btnWeatherService;

	private EditText editCity;

	// alert dialogs
	private AlertDialog	weatherIntervalAlert, clockTypeAlert, dateFormatAlert, unitsAlert, weatherServiceAlert;

	/**
	 * Titles of the five pick dialogs.
	 */
	private static final String	PICK_INTERVAL					= "Pick refresh weather interval";
	private static final String	PICK_DATE_FORMAT				= "Pick date format";
	private static final String	PICK_CLOCK_FORMAT				= "Pick clock format";
	private static final String	PICK_UNITS_TYPE					= "Pick units";
	private static final String	PICK_WEATHER_SERVICE			= "Pick weather service";

	/**
	 * Label prefixes; each label is prefix plus the value's toString, both at startup and after a
	 * pick, so the two stay identical.
	 */
	private static final String	REFRESH_WEATHER_INTERVAL		= "Refresh Weather Interval: ";
	private static final String	DATE_FORMAT						= "Date Format: ";
	private static final String	CLOCK_FORMAT					= "Clock format: ";
	private static final String	UNITS							= "Units: ";
	private static final String	WEATHER_SERVICE					= "Weather Service: ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_settings);
		// initView runs first so the buttons exist before any dialog handler writes to them. The
		// dialogs are assigned before onCreate returns, so a click, which is dispatched later on
		// the same thread, never finds them null.
		initView();
		initRefreshWeatherAlert();
		initClockTypeAlert();
		initDateFormatAlert();
		initUnitsAlert();
		initWeatherServiceAlert();
	}

	private void initRefreshWeatherAlert() {
		// The adapter rows and the click handler both read getIntervalList, so index which maps to
		// the shown interval only while that list keeps its order.
		ListAdapter adapter = new ArrayAdapter<WeatherInterval>(this, R.layout.item_text, WeatherIntervalHolder.INSTANCE.getIntervalList());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SettingsActivity.PICK_INTERVAL);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				WeatherInterval value = WeatherIntervalHolder.INSTANCE.getIntervalList().get(which);
				String text = value.toString();
				btnRefreshWeather.setText(REFRESH_WEATHER_INTERVAL + text);
				Settings.setWeatherInterval(SettingsActivity.this, value);
				// The next weather update becomes now with seconds cleared plus the chosen
				// minutes, e.g. 09:15:48 with a 30-minute interval gives 09:45:00; milliseconds
				// are left as they were.
				Calendar updateDate = Calendar.getInstance();
				updateDate.set(Calendar.SECOND, 0);
				updateDate.add(Calendar.MINUTE, value.getValue());
				Settings.setWeatherUpdateTime(SettingsActivity.this, updateDate.getTimeInMillis());
			}
		});
		weatherIntervalAlert = builder.create();
	}

	private void initDateFormatAlert() {
		ListAdapter adapter = new ArrayAdapter<SettingsDate>(this, R.layout.item_text, SettingsDate.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SettingsActivity.PICK_DATE_FORMAT);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// values() returns the constants in declaration order, the same order the adapter
				// was built from, so which selects the row the user tapped.
				SettingsDate value = SettingsDate.values()[which];
				String text = value.toString();
				btnDateFormat.setText(DATE_FORMAT + text);
				Settings.setDateFormat(SettingsActivity.this, value);
			}
		});
		dateFormatAlert = builder.create();
	}

	private void initClockTypeAlert() {
		ListAdapter adapter = new ArrayAdapter<SettingsTime>(this, R.layout.item_text, SettingsTime.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SettingsActivity.PICK_CLOCK_FORMAT);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SettingsTime value = SettingsTime.values()[which];
				String text = value.toString();
				btnClockType.setText(CLOCK_FORMAT + text);
				Settings.setTimeFormat(SettingsActivity.this, value);
			}
		});
		clockTypeAlert = builder.create();
	}

	private void initUnitsAlert() {
		ListAdapter adapter = new ArrayAdapter<SettingsUnit>(this, R.layout.item_text, SettingsUnit.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SettingsActivity.PICK_UNITS_TYPE);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SettingsUnit value = SettingsUnit.values()[which];
				String text = value.toString();
				btnUnits.setText(UNITS + text);
				Settings.setWeatherUnit(SettingsActivity.this, value);
			}
		});
		unitsAlert = builder.create();
	}

	private void initWeatherServiceAlert() {
		ListAdapter adapter = new ArrayAdapter<SettingsWS>(this, R.layout.item_text, SettingsWS.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(PICK_WEATHER_SERVICE);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SettingsWS service = SettingsWS.values()[which];
				String text = service.toString();
				btnWeatherService.setText(WEATHER_SERVICE + text);
				Settings.setWeatherService(SettingsActivity.this, service);
			}
		});
		weatherServiceAlert = builder.create();
	}

	/**
	 * Reads each stored setting once to label its button; the getters' results are turned into
	 * text by string concatenation.
	 */
	private void initView() {
		btnRefreshWeather = (Button) findViewById(R.id.btnRefreshWeather);
		btnRefreshWeather.setOnClickListener(this);
		btnRefreshWeather.setText(REFRESH_WEATHER_INTERVAL + Settings.getWeatherInterval(this));
		btnClockType = (Button) findViewById(R.id.btnClockType);
		btnClockType.setOnClickListener(this);
		btnClockType.setText(CLOCK_FORMAT + Settings.getTimeFormat(this));
		btnDateFormat = (Button) findViewById(R.id.btnDateFormat);
		btnDateFormat.setOnClickListener(this);
		btnDateFormat.setText(DATE_FORMAT + Settings.getWeatherDate(this));
		btnUnits = (Button) findViewById(R.id.btnUnits);
		btnUnits.setOnClickListener(this);
		btnUnits.setText(UNITS + Settings.getWeatherUnit(this));
		btnWeatherService = (Button) findViewById(R.id.btnWeatherService);
		btnWeatherService.setOnClickListener(this);
		btnWeatherService.setText(WEATHER_SERVICE + Settings.getWeatherService(this));

		editCity = (EditText) findViewById(R.id.editCity);
		// The watcher is attached before setText, so loading the stored city fires
		// afterTextChanged and writes the same text back to Settings.
		editCity.addTextChangedListener(watcher);
		editCity.setText(Settings.getSettingsCity(this));

		final RadioButton rbUseCity = (RadioButton) findViewById(R.id.rbUseCity);
		// The listener is attached before setChecked, so restoring the stored choice also runs
		// onCheckedChanged, but only if the state actually changes; editCity is therefore enabled
		// explicitly below.
		rbUseCity.setOnCheckedChangeListener(this);
		rbUseCity.setChecked(Settings.useCity(this));

		RadioButton rbUseLocation = (RadioButton) findViewById(R.id.rbUseLocation);
		rbUseLocation.setOnCheckedChangeListener(this);
		// The location button always starts as the inverse of the city button.
		rbUseLocation.setChecked(!rbUseCity.isChecked());
		editCity.setEnabled(rbUseCity.isChecked());

		Button btnSupport = (Button) findViewById(R.id.btnSupport);
		btnSupport.setOnClickListener(this);

		Button btnVisitSite = (Button) findViewById(R.id.btnVisitSite);
		btnVisitSite.setOnClickListener(this);

		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; clicks from any other view are ignored.
		final int id = v.getId();
		if (id == R.id.btnSupport) {
			// Opens an email with empty subject and body.
			IntentUtils.sendEmail(this, new String[] { "support@vendor.example" }, "", "");
		} else if (id == R.id.btnVisitSite) {
			startBrowserActivity();
		} else if (id == R.id.btnRefreshWeather) {
			weatherIntervalAlert.show();
		} else if (id == R.id.btnClockType) {
			clockTypeAlert.show();
		} else if (id == R.id.btnDateFormat) {
			dateFormatAlert.show();
		} else if (id == R.id.btnUnits) {
			unitsAlert.show();
		} else if (id == R.id.btnWeatherService) {
			weatherServiceAlert.show();
		} else if (id == R.id.btnOk) {
			// Finishing pauses the activity, so onPause refreshes the widgets with the new
			// settings.
			finish();
		}
	}

	/**
	 * Opens the in-app BrowserActivity with a fixed URL passed as an extra.
	 */
	private void startBrowserActivity() {
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra(BrowserActivity.EXTRA_URL, "http://www.vendor.example");
		startActivity(intent);
	}

	/**
	 * Created as a field initializer, so it already exists when initView attaches it. Every edit,
	 * including clearing the field, stores the full current text.
	 */
	private final TextWatcher	watcher	= new TextWatcher() {
											@Override
											public void afterTextChanged(Editable s) {
												Settings.setSettingsCity(SettingsActivity.this, s.toString());
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
											}

											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count) {
											}
										};

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Only the button that becomes checked acts; uncheck events are ignored, so switching
		// modes writes useCity once.
		if (view.getId() == R.id.rbUseCity) {
			if (isChecked) {
				Settings.useCity(this, true);
				editCity.setEnabled(true);
			}
		} else if (view.getId() == R.id.rbUseLocation) {
			if (isChecked) {
				Settings.useCity(this, false);
				editCity.setEnabled(false);
			}
		}
	}

	@Override
	protected void onPause() {
		// Runs on every pause, not only after btnOk, so widgets pick up changes even when the user
		// leaves another way.
		WidgetHolder.INSTANCE.updateAllWidgets();
		super.onPause();
	}

}
